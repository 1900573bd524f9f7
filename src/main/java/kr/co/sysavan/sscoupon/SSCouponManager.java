/*
 * Keeps a process-wide cache of redeemed coupons, keyed by a prefix plus the normalized coupon
 * code. The cache is stored as encrypted JSON in SharedPreferences and, when a folder name was
 * given, mirrored as one file per coupon in shared external storage. initialize must run first,
 * since it sets the preferences, key and folder that syncCoupons and addCoupon use. Every public
 * entry point calls syncCoupons before reading, so the cache loads lazily and again once external
 * storage becomes readable. The class also launches the coupon UI as an activity or dialog, and
 * builds a config from a "coupon" deep link.
 */
package kr.co.sysavan.sscoupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kr.co.sysavan.sspatcher.SSCrypto;
import kr.co.sysavan.sspatcher.SSFileHelper;
import kr.co.sysavan.sspatcher.SSLog;
import kr.co.sysavan.sspatcher.SSSharedAppContext;
import kr.co.sysavan.SSUDID;

import org.json.JSONException;
import org.json.JSONObject;

public class SSCouponManager {
    public static boolean DEBUG = false;
    static SSSharedAppContext gAppContext = SSSharedAppContext.sharedInstance();

    private final static String PREF_NAME = "sscoupondb";
    /**
     * The same key, for example "sscpn1_AB12CD34", names both the preference entry and the
     * external file.
     */
    private final static String PREF_KEY_PREFIX = "sscpn1_";
    private static SharedPreferences gPref = null;
    private static final String TAG = "sscoupon";
    private static final String COUPON_SAVE_BASE_PATH = "sysavan/.sscoupon";
    /**
     * Stays null when initialize got no folder name, which turns off the external mirror.
     */
    private static File gExternalCouponFolderPath = null;

    /**
     * Immutable record whose toString JSON is the stored format. couponNumber is always held in
     * normalized form.
     */
    public static class SSCoupon {
        public final String couponNumber;
        public final String itemID;
        public final long addedTime;

        private final String COUPONCODE = "coupon_code";
        private final String ITEMID = "item_id";
        private final String ADDEDTIME = "addedtime";

        public SSCoupon(String couponNumber, String itemID, long addedTime) {
            super();
            // For example "ab12-cd 34" is stored as "AB12CD34".
            this.couponNumber = convertSafeCouponCode(couponNumber);
            this.itemID = itemID;
            this.addedTime = addedTime;
        }

        /**
         * Throws if any of the three keys is missing or has the wrong type. syncCoupons catches
         * this and skips that entry.
         */
        public SSCoupon(JSONObject obj) throws JSONException {
            super();
            this.couponNumber = convertSafeCouponCode(obj.getString(COUPONCODE));
            this.itemID = obj.getString(ITEMID);
            this.addedTime = obj.getLong(ADDEDTIME);
        }

        @Override
        public String toString() {
            JSONObject result = new JSONObject();
            try {
                result.put(COUPONCODE, convertSafeCouponCode(couponNumber));
                result.put(ITEMID, itemID);
                result.put(ADDEDTIME, addedTime);
            } catch (JSONException e) {
                // do nothing
            }
            return result.toString();
        }
    }

    /**
     * Replaced wholesale by each run of syncCoupons.
     */
    private static final ConcurrentHashMap<String, SSCoupon> gKey2Coupon = new ConcurrentHashMap<String, SSCoupon>();
    static String gAppID = null;
    private static String gCryptoKey = null;
    /**
     * True only until the first sync.
     */
    private static boolean gNeedSyncCoupon = true;
    /**
     * Set only when an external folder is configured. It stays true until that folder has been
     * read while storage was available.
     */
    private static boolean gNeedSyncCouponWhenExternalStorageAvailable = false;

    private static SSCrypto gSimpleCrypto = new SSCrypto();

    /**
     * The crypto key must be set before syncCoupons, otherwise stored entries could not be
     * decrypted during the first load.
     */
    public static void initialize(Context context, String appID, String externalCouponFolderName) {
        SSSharedAppContext.initialize(context);

        gPref = gAppContext.getSharedPreferences(PREF_NAME,  0);
        if (externalCouponFolderName != null) {
            String tempCouponSavePath = SSFileHelper.safeMergePath(COUPON_SAVE_BASE_PATH, externalCouponFolderName);
            gExternalCouponFolderPath = SSFileHelper.getSharedExternalFile(tempCouponSavePath);
            gNeedSyncCouponWhenExternalStorageAvailable = true;
        }
        gAppID = appID;
        gCryptoKey = SSUDID.getSSUDID(context);
        syncCoupons();
    }

    /**
     * Strips all whitespace and hyphens and upper-cases with Locale.US, so the result does not
     * depend on the device locale. Null becomes "".
     */
    private static String convertSafeCouponCode(String code) {
        if (code == null) return "";
        return code.replaceAll("\\s", "").replace("-", "").toUpperCase(Locale.US);
    }

    public static void syncCoupons() {
        // After the first run, a sync repeats only while the external read is still pending and
        // storage is available. Otherwise the call returns at once.
        if (gNeedSyncCoupon == false) {
            if (gNeedSyncCouponWhenExternalStorageAvailable == false) return;
            if (SSFileHelper.checkSharedExternalStorageAvailable() == false) return;
        }
        gNeedSyncCoupon = false;
        gKey2Coupon.clear();

        // Collects coupons found in preferences. Any that also exist as external files are removed
        // below, so only preference-only coupons remain to be written out.
        Map<String, SSCoupon> oldStyleKey2Coupon = new HashMap<String, SSCoupon>();

        // load from shared prefs
        Set<String> keys = new HashSet<String>(gPref.getAll().keySet());
        for (String key : keys) {
            if (key.startsWith(PREF_KEY_PREFIX)) {
                String jsonString = gPref.getString(key, null);
                if (jsonString != null) {
                    try {
                        jsonString = decode(jsonString);
                        JSONObject obj = new JSONObject(jsonString);
                        SSCoupon coupon = new SSCoupon(obj);
                        // Entries with an empty item id or coupon code are dropped.
                        if (!TextUtils.isEmpty(coupon.itemID) && !TextUtils.isEmpty(coupon.couponNumber)) {
                            // The map key is rebuilt from the decoded code, not taken from the
                            // stored preference key.
                            String convertedKey = PREF_KEY_PREFIX + convertSafeCouponCode(coupon.couponNumber);
                            gKey2Coupon.put(convertedKey, coupon);
                            oldStyleKey2Coupon.put(convertedKey, coupon);
                        }
                    } catch (Exception e) {
                        // A bad entry is logged and skipped, and the rest still load.
                        SSLog.e(TAG, "", e);
                    }
                }
            }
        }

        // add new coupons from external storage
        if (gExternalCouponFolderPath != null) {
            if (SSFileHelper.checkSharedExternalStorageAvailable()) {
                // Cleared before the files are read, so a later call does not rescan even if some
                // files fail to parse.
                gNeedSyncCouponWhenExternalStorageAvailable = false;

                File[] couponFiles = gExternalCouponFolderPath.listFiles();
                if (couponFiles != null) {
                    for (File couponFile : couponFiles) {
                        if (couponFile.canRead() && couponFile.isFile()) {
                            try {
                                // Files of 1 MiB or more are ignored.
                                if (couponFile.length() < 1024*1024) {
                                    String jsonString = SSFileHelper.readTextFromFile(couponFile);
                                    jsonString = decode(jsonString);
                                    JSONObject obj = new JSONObject(jsonString);

                                    SSCoupon coupon = new SSCoupon(obj);
                                    if (!TextUtils.isEmpty(coupon.itemID) && !TextUtils.isEmpty(coupon.couponNumber)) {
                                        String convertedKey = PREF_KEY_PREFIX + convertSafeCouponCode(coupon.couponNumber);
                                        // When both stores hold the same key, the preferences copy
                                        // wins.
                                        if (!gKey2Coupon.containsKey(convertedKey))
                                            gKey2Coupon.put(convertedKey, coupon);
                                        oldStyleKey2Coupon.remove(convertedKey);
                                    }
                                }
                            } catch (Exception e) {
                                SSLog.e(TAG, "", e);
                            }
                        }
                    }
                }

                // coupons only found in prefs are written out to external storage as well
                for (SSCoupon coupon : oldStyleKey2Coupon.values()) {
                    // addCoupon calls syncCoupons again, but both flags are false by now, so it
                    // returns at once and does not recurse. Each remaining coupon is rewritten to
                    // preferences and to a file.
                    addCoupon(coupon);
                }
            }
        }
    }

    /**
     * Updates the cache, then preferences, then the external file named by the key. The external
     * write happens only when the folder is configured and storage is available.
     */
    static synchronized void addCoupon(SSCoupon coupon) {
        syncCoupons();

        if (coupon == null) {
            return;
        }

        String convertedKey = PREF_KEY_PREFIX + convertSafeCouponCode(coupon.couponNumber);
        gKey2Coupon.put(convertedKey, coupon);

        String encodedString = encode(coupon.toString());

        // save to preferences
        SharedPreferences.Editor editor = gPref.edit();
        editor.putString(convertedKey, encodedString);
        // commit writes synchronously before returning.
        editor.commit();

        // save to external storage
        if (gExternalCouponFolderPath != null) {
            if (SSFileHelper.checkSharedExternalStorageAvailable()) {
                if (gExternalCouponFolderPath.exists() == false) {
                    gExternalCouponFolderPath.mkdirs();
                }
                try {
                    File couponFilePath = new File(gExternalCouponFolderPath, convertedKey);
                    SSFileHelper.writeTextToFile(couponFilePath, encodedString);
                } catch (Exception e) {
                    // A failed file write is only logged; the preferences copy and the cache entry
                    // remain.
                    Log.e(TAG, "", e);
                }
            }
        }
    }

    /**
     * Lookup uses the normalized code, so "ab12-cd34" and "AB12 CD34" find the same coupon.
     */
    public static SSCoupon getCoupon(String couponNumber) {
        syncCoupons();

        String convertedKey = PREF_KEY_PREFIX + convertSafeCouponCode(couponNumber);
        return gKey2Coupon.get(convertedKey);
    }

    public static synchronized boolean hasCoupon(String couponNumber) {
        return (getCoupon(couponNumber) != null);
    }

    public static synchronized List<SSCoupon> getCoupons() {
        syncCoupons();
        // Returns a snapshot copy in ConcurrentHashMap iteration order, which is unspecified.
        return new ArrayList<SSCoupon>(gKey2Coupon.values());
    }

    /**
     * Without a crypto key, or if encryption throws, the plain JSON is returned and stored.
     */
    private static String encode(String s) {
        if (gCryptoKey != null) {
            try {
                s = gSimpleCrypto.encryptText(gCryptoKey, s);
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }
        return s;
    }

    /**
     * If decryption throws, the input passes through unchanged, and the JSON parse that follows
     * decides whether the entry is usable.
     */
    private static String decode(String s) {
        if (gCryptoKey != null) {
            try {
                s = gSimpleCrypto.decryptText(gCryptoKey, s);
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }
        return s;
    }

    public static void startSSCouponActivity(Activity activity, int requestCode, SSCouponRequestConfig config) {
        syncCoupons();
        Intent intent = new Intent(activity, SSCouponActivity.class);
        // Only the map entries are serialized, so listeners set on the config do not reach the
        // activity.
        intent.putExtra("config", config.toJSONString());
        activity.startActivityForResult(intent, requestCode);
    }

    public static SSCouponDialog startSSCouponDialog(Context context, SSCouponRequestConfig config) {
        syncCoupons();
        // The dialog keeps the config object itself, so its listeners stay active.
        SSCouponDialog dialog = new SSCouponDialog(context, config);
        dialog.show();
        return dialog;
    }

    public static SSCouponRequestConfig getCouponRequestConfigFromIntent(Intent intent) {
        syncCoupons();

        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String act = data.getQueryParameter("act");
                // Only a link whose act query value equals "coupon", ignoring case, yields a
                // config. Any other intent returns null.
                if (act != null && "coupon".equalsIgnoreCase(act)) {
                    SSCouponRequestConfig config = new SSCouponRequestConfig();
                    // Every query parameter is copied, including act itself.
                    config.put(data);
                    // Any url parameter taken from the link is overwritten with DEFAULT_URL.
                    config.setUrl(SSCouponRequestConfig.DEFAULT_URL);
                    return config;
                }
            }
        }
        return null;
    }

}
