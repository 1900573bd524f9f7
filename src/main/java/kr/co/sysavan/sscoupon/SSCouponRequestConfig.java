/*
 * Holds a coupon request as a string map whose entries become query parameters for the coupon
 * page, plus two listener references kept outside the map. Every way of adding entries (string
 * put, putAll, a Uri's query or a JSONObject) goes through the overridden put, which trims keys
 * and values. makeURLParameters works on a copy: it adds OS fields, fills app version, device id
 * and app id when they are absent, then URL-encodes all entries except url, overview and
 * overwriteuseragent. toJSONString serializes only the entries, and that is how a config travels
 * to SSCouponActivity.
 */
package kr.co.sysavan.sscoupon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kr.co.sysavan.SSUDID;

import org.json.JSONObject;

public class SSCouponRequestConfig extends HashMap<String, String>{

    /**
     * Read once when the class loads.
     */
    private static final String OS_VER_VALUE = String.valueOf(Build.VERSION.SDK_INT);

    public final static String DEFAULT_URL = "https://coupon.example/webview/v1/";
    public static final int COUPON_PROTOCOL_VER = 1;

    public final static String AUTO_KEY = "auto";
    public final static String APP_ID_KEY = "app_id";
    public final static String PARTNER_KEY = "partner";
    public final static String COUPON_CODE_KEY = "coupon_code";
    public final static String URL_KEY = "url";
    public final static String DEVICE_ID_KEY = "device_id";
    public final static String APP_VER_KEY = "app_ver";
    public final static String OVERVIEWMODE_KEY = "overview";
    public final static String OVERWRITEUSERAGENT_KEY = "overwriteuseragent";
    public final static String PLAYER_KEY = "player_key";

    public final static String OS_KEY = "os";
    public final static String OS_VALUE = "android";
    public final static String OS_VER_KEY = "os_ver";

    public final static String USER_AGENT = "SSCoupon_aos";


    /**
     * These fields are not map entries, so toJSONString and makeURLParameters never include them.
     */
    SSCouponRegisterResultListener mRegisterResultListener = null;
    SSCouponCheckAlreadyUsedResultListener mCheckAlreadyUsedResultListener = null;

    /**
     * Every config starts with URL_KEY set, so a url entry exists even if setUrl is never called.
     */
    public SSCouponRequestConfig() {
        setUrl(DEFAULT_URL);
    }

    private void assertNotContains(String key) {
        if(!containsKey(key))
            throw new IllegalStateException(key+" is not set");
    }

    /**
     * Pair order follows HashMap iteration and is unspecified. For example, entries {url,
     * coupon_code="AB 12", auto="true"} yield pairs such as
     * "auto=true&coupon_code=AB+12&os=android&os_ver=..." and so on, because URLEncoder turns a
     * space into "+".
     */
    String makeURLParameters(Context context) {
        // The defaults go into a copy, so this config itself is left unchanged.
        HashMap<String, String> params = new HashMap<String, String>(this);
        params.put(OS_KEY, OS_VALUE);
        params.put(OS_VER_KEY, OS_VER_VALUE);

        // Values the caller set take precedence. If the package lookup fails, the error is logged
        // and the app version is not filled in.
        if(!params.containsKey(APP_VER_KEY)) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                params.put(APP_VER_KEY, pi.versionName);
            } catch(Exception e) {
                Log.e("sscoupon", "", e);
            }
        }

        if(!params.containsKey(DEVICE_ID_KEY)) {
            params.put(DEVICE_ID_KEY, SSUDID.getSSUDID(context));
        }

        if(!params.containsKey(APP_ID_KEY)) {
            // Falls back to the app id stored by SSCouponManager.initialize.
            params.put(APP_ID_KEY, SSCouponManager.gAppID);
        }

        StringBuilder sb = new StringBuilder();

        for(Map.Entry<String, String> param : params.entrySet()) {
            // equalsIgnoreCase means "URL" and "Url" are skipped too.
            if(URL_KEY.equalsIgnoreCase(param.getKey()))
                continue;
            if(OVERVIEWMODE_KEY.equalsIgnoreCase(param.getKey()) ||
                    OVERWRITEUSERAGENT_KEY.equalsIgnoreCase(param.getKey())) {
                continue;
            }

            try {
                // An "&" is written before each pair and the leading one is removed below, for
                // example "&a=1&b=2" becomes "a=1&b=2".
                sb.append("&");
                sb.append(String.format("%s=%s", URLEncoder.encode(param.getKey(), "utf-8"), URLEncoder.encode(param.getValue(), "utf-8")));
            } catch(Exception e) {
                Log.e("sscoupon", "", e);
            }
        }

        String serverSideString = sb.toString();

        // eliminate first &
        if(serverSideString.startsWith("&"))
            serverSideString = serverSideString.substring(1);
        return serverSideString;
    }

    public SSCouponRequestConfig setAutoRegister(boolean autoRegister) {
        // Stored as the text "true" or "false", like every other value in the map.
        put(AUTO_KEY, autoRegister?"true":"false");
        return this;
    }

    public SSCouponRequestConfig setAppId(String appID) {
        put(APP_ID_KEY, appID);
        return this;
    }
    public SSCouponRequestConfig setPublisher(String publisher) {
        put(PARTNER_KEY, publisher);
        return this;
    }
    public SSCouponRequestConfig setCouponNumber(String couponNumber) {
        put(COUPON_CODE_KEY, couponNumber);
        return this;
    }
    public SSCouponRequestConfig setUrl(String url) {
        put(URL_KEY, url);
        return this;
    }
    public SSCouponRequestConfig setDeviceId(String deviceId) {
        put(DEVICE_ID_KEY, deviceId);
        return this;
    }
    public SSCouponRequestConfig setAppVer(String version) {
        put(APP_VER_KEY, version);
        return this;
    }
    public SSCouponRequestConfig setPlayerKey(String playerKey) {
        put(PLAYER_KEY, playerKey);
        return this;
    }
    public SSCouponRequestConfig setRegisterResultListener(SSCouponRegisterResultListener listener) {
        mRegisterResultListener = listener;
        return this;
    }
    public SSCouponRequestConfig setCheckAlreadyUsedResultListener(SSCouponCheckAlreadyUsedResultListener listener) {
        mCheckAlreadyUsedResultListener = listener;
        return this;
    }

    public String toJSONString() {
        return new JSONObject(this).toString();
    }

    /**
     * Parses query names for SDK levels before 11. The encoded query is split on '&', each name
     * runs up to the first '=' in its segment, and names are decoded as UTF-8. A LinkedHashSet
     * drops repeats and keeps first-seen order, so "a=1&b&a=2" gives a, b. Opaque URIs and URIs
     * without a query give an empty set.
     */
    private static Set<String> getQueryParameterNames(Uri uri) {
        Set<String> params = new LinkedHashSet<String>();
        if (uri.isOpaque()) {
            return params;
        }
        String query = uri.getEncodedQuery();
        if (query == null) {
            return params;
        }

        Set<String> stringResult = new LinkedHashSet<String>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            // An '=' found after the segment's '&' belongs to a later pair, so the name runs to
            // the segment end. For example "flag&x=1" gives "flag".
            if (separator > end || separator == -1) {
                separator = end;
            }

            // An empty segment, as in "a=1&&b=2", adds the name "".
            String name = query.substring(start, separator);
            try {
                stringResult.add(URLDecoder.decode(name, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Move start to the next parameter.
            start = end + 1;
        } while (start < query.length());

        params.addAll(stringResult);

        return params;

    }


    public void put(Uri uri) {
        if(uri == null)
            return;

        Set<String> names = null;
        // Uri.getQueryParameterNames exists from API 11, and the private parser covers older
        // devices.
        if(Build.VERSION.SDK_INT >= 11) {
            names = uri.getQueryParameterNames();
        } else {
            names = getQueryParameterNames(uri);
        }

        for(String name : names) {
            // getQueryParameter returns the first decoded value for a repeated name. Names without
            // a value are skipped.
            String value = uri.getQueryParameter(name);
            if(value != null)
                put(name, value);
        }
    }

    public void put(JSONObject jsonObject) {


        Iterator<String> keys = jsonObject.keys();
        while(keys.hasNext()) {
            String key = keys.next();
            // optString returns the value as text, so numbers and booleans are stored as strings.
            String value = jsonObject.optString(key, null);
            if(value != null)
                put(key, value);
        }
    }

    @Override
    public String put(String key, String value) {
        // Trimming here covers every insertion path. " coupon_code " and "coupon_code" map to the
        // same entry, with the later value winning. A null key throws; a null value is stored as
        // null.
        return super.put(key.trim(), value!=null?value.trim():value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends String> map) {
        // Routes each entry through put so bulk copies are trimmed as well.
        for(Map.Entry<? extends String, ? extends String> entry : map.entrySet())
            put(entry.getKey(), entry.getValue());
    }
}
