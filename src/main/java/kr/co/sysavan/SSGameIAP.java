/*
 * Bridges a game to an in-app purchase library: it selects a store, queries product prices, runs
 * purchases and restores, and reports outcomes through a registered SSGameIAPUnityHandler or, when
 * none is set, through the native callbacks. Setup depends on order: setApplication, setActivity
 * and setQueueMessage should run before initialization, because initIAP hands mApp and mAct to
 * PurchaseManager and result tasks go through mQueueMessage. mPublishingStore doubles as the
 * initialized flag; while it is null, requests return early or report failure. A purchase first
 * consumes pending items on the main thread, then runs the store flow, and on success saves the
 * shared extra-data JSON as a validation receipt.
 */
package kr.co.sysavan;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;
import kr.co.sysavan.ssiap.PurchaseManager;

import org.json.JSONArray;
import org.json.JSONObject;

@Instrumented
public class SSGameIAP {

    /**
     * Callers pass item types as ints equal to these ordinals: None is 0, Consumable 1 and
     * NonConsumable 2, so the order of the constants must not change.
     */
    enum SSGameIAPItemType {
        SSGameIAPItemTypeNone,
        SSGameIAPItemTypeConsumable,
        SSGameIAPItemTypeNonConsumable,
    }

    /**
     * Results go out as these ordinals: None 0 (used for a cancelled purchase), Purchased 1,
     * Restored 2, Failed 3 and FailedByHack 4; reordering the constants would change the numbers
     * the receiver gets.
     */
    enum SSGameIAPPurchaseType {
        PurchaseTypeNone,
        PurchaseTypePurchased,
        PurchaseTypeRestored,
        PurchaseTypeFailed,
        PurchaseTypeFailedByHack,
    }

    static Application mApp;
    static Activity mAct;
    /**
     * Bound to the main looper, so doAfterConsumeAll runs its store calls on the main thread
     * whatever thread the caller is on.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until initIAP receives a non-null store; the product query, purchase and restore
     * paths check it before touching PurchaseManager.
     */
    static PurchaseManager.PublishingStore    mPublishingStore;

    public static void setApplication(Application app)
    {
        mApp = app;
    }
    
    public static void setActivity(Activity app)
    {
        mAct = app;
    }

    /**
     * Receives the result tasks of queries, purchases and restores; it must be set before any of
     * them completes, since those paths call it without a null check.
     */
    static CommonGLQueueMessage mQueueMessage;
    public static void setQueueMessage(CommonGLQueueMessage q)
    {
        mQueueMessage = q;
    }
    
    /**
     * When set, results go to this handler instead of the native methods.
     */
    private static SSGameIAPUnityHandler mUnityHandler;

    public static void setUnityHandler(SSGameIAPUnityHandler handler) {
        mUnityHandler = handler;
    }
    
    /**
     * purchaseType and restoredPurchaseType carry SSGameIAPPurchaseType ordinals.
     */
    public interface SSGameIAPUnityHandler {
        void onProductInfoResult(String _productId, String itemName, String itemPriceWithCurrencyCode, String itemPrice, String itemPriceCurrencyCode, String itemCountryCode);
        void onPurchaseProductResult(String _productId, int purchaseType);
        void onRestoreProductResult(String allPurchasedProductIds, int restoredPurchaseType);
    }
    
    /**
     * Used when no handler is registered; purchase and restore requests made before initialization
     * report their failure here.
     */
    public static native void SSGameIAP_ProductInfoResult( final String _productId, final String itemName, final String itemPriceWithCurrencyCode, final String itemPrice, final String itemPriceCurrencyCode, final String itemCountryCode);
    public static native void SSGameIAP_PurchaseProductResult( final String _productId, final int purchaseType);
    public static native void SSGameIAP_RestoreProductResult( final String allPurchasedProductIds, final int restoredPurchaseType);
    
    /**
     * Each factory records its store and writes its keys into the static
     * PurchaseManager.StoreConfig at creation time, so creating a Config already changes global
     * store settings before initializeSSGameIAP runs.
     */
    public static class Config {
        
        private Config(PurchaseManager.PublishingStore iapLibrary) {
            this.iapLibrary = iapLibrary;
        }
        
        private PurchaseManager.PublishingStore iapLibrary = null;
        
        /**
         * The key is stored right away; initIAP later receives a null key and keeps this one,
         * because it only overwrites on non-empty input.
         */
        static public Config createForGoogle(String googleVendorPublicKey) {
            Config config = new Config(PurchaseManager.PublishingStore.GoogleStoreV3);
            PurchaseManager.StoreConfig.GoogleVendorPublicKey = googleVendorPublicKey;
            return config;
        }
        
        static public Config createForAmazon() {
            return new Config(PurchaseManager.PublishingStore.AmazonStore);
        }
        
        static public Config createForXiaomi(String appId, String appKey) {
            Config config = new Config(PurchaseManager.PublishingStore.Xiaomi);
            PurchaseManager.StoreConfig.Xiaomi_AppId = appId;
            PurchaseManager.StoreConfig.Xiaomi_AppKey = appKey;
            return config;
        }
    }
    
    /**
     * A null config leaves mPublishingStore null, so the class stays inactive and later requests
     * fail or return early.
     */
    public static void initializeSSGameIAP(Config config) {
        if (config == null) {
            initIAP(null, null);
        } else {
            initIAP(null, config.iapLibrary);
        }
    }

    /**
     * Shortcut for the Google store with an explicit public key.
     */
    @Deprecated
    public static void initIAP(final String razGooglePubKey) {
        initIAP(razGooglePubKey, PurchaseManager.PublishingStore.GoogleStoreV3);
    }

    /**
     * SSGameProperty key under which the extra-data JSON of the latest successful purchase is
     * saved.
     */
    static final String PurchasedValidationPropKey = "_____PurchasedValidationReceipt_____";
    
    @Deprecated
    public static void initIAP(final String razGooglePubKey, PurchaseManager.PublishingStore publishingStore) {
        
        // Both flags are reset to false on every call, whatever an earlier setup set them to.
        PurchaseManager.StoreConfig.ConfirmBeforePurchase = false;
        PurchaseManager.StoreConfig.TryRestoreWhenFirstPurchase = false;
        
        // A null or empty key keeps whatever key a Config factory already stored.
        if(!TextUtils.isEmpty(razGooglePubKey)) {
            PurchaseManager.StoreConfig.GoogleVendorPublicKey = razGooglePubKey;
        }
        
        mPublishingStore = publishingStore;
        // PurchaseManager's registered items are cleared at initialization, so purchases register
        // their items afresh afterwards.
        if (mPublishingStore != null) {
            PurchaseManager.initialize(mApp, mPublishingStore);
            PurchaseManager.inst().setCurrentActivity(mAct);
            PurchaseManager.inst().clearRegisteredStoreItems();
        }
    }

    /**
     * requestProductIds must be a JSON array string of ids such as ["gold_100","no_ads"]; a
     * malformed string throws inside the try, is logged, and no result is sent.
     */
    public static void requestProducts(String requestProductIds) {
        if (mPublishingStore == null) {
            return;
        }
        try {
            JSONArray productIdsArray = JSONArrayInstrumentation.init(requestProductIds);
            ArrayList<String> productIdsArrayList = new ArrayList<>();
            for (int i=0; i<productIdsArray.length(); i++) {
                productIdsArrayList.add(productIdsArray.getString(i));
            }
            // Each product in the answer produces its own callback; a failed or empty query
            // produces none.
            PurchaseManager.inst().queryStoreItemProductInfo(productIdsArrayList, new PurchaseManager.OnCompleteQueryStoreItemInfoListener() {
                @Override
                public void OnCompleteQueryStoreItemInfo(final boolean success, final Map<String, PurchaseManager.StoreItemInfoFromStore> storeItemId2Info) {

                    // The result is wrapped so it runs through mQueueMessage rather than directly
                    // inside the listener.
                    Runnable finishTask = new Runnable() {
                        public void run() {
                            if (success && null != storeItemId2Info) {
                                for (String id : storeItemId2Info.keySet()) {
                                    PurchaseManager.StoreItemInfoFromStore info = storeItemId2Info.get(id);

                                    String price = "";
                                    // Micros are millionths of the currency unit: "1990000"
                                    // becomes 1.99 and prints as "1.99", using the default
                                    // locale's decimal mark; an unparsable value is logged and
                                    // leaves price empty.
                                    if (!TextUtils.isEmpty(info.itemPriceAmountMicros)) {
                                        try {
                                            price = String.format("%.2f", Double.parseDouble(info.itemPriceAmountMicros) / 1000000.00);
                                        } catch (NumberFormatException e) {
                                            Log.e("SSGameIAP", "", e);
                                        }
                                    }

                                    String currencyCode = TextUtils.isEmpty(info.itemPriceCurrencyCode) ? "" : info.itemPriceCurrencyCode;
                                    // The country comes from the device locale, not from the
                                    // store.
                                    String countryCode = Locale.getDefault().getCountry();

                                    // Argument order: the store's formatted price goes in as
                                    // itemPriceWithCurrencyCode and the computed decimal as
                                    // itemPrice.
                                    if (mUnityHandler != null) {
                                        mUnityHandler.onProductInfoResult(id, info.itemName, info.itemPrice, price, currencyCode, countryCode);
                                    } else {
                                        SSGameIAP_ProductInfoResult(id, info.itemName, info.itemPrice, price, currencyCode, countryCode);
                                    }
                                }
                            }
                        }
                    };

                    mQueueMessage.run(finishTask);
                }
            });
        } catch (Exception e) {
            Log.e("SSGameIAP", "", e);
        }
    }

    public static void consumePrevItems(String fPID, String fTitle, String fPrice, int fItemType) {
        
    }
    
    /**
     * A single object that the shown code never replaces, passed to every purchase; its contents
     * after a successful purchase become the saved validation JSON.
     */
    static JSONObject mExtraData = new JSONObject();

    /**
     * Returns false when not initialized or when itemType has no mapping, and true once the
     * purchase has started; the outcome arrives later through the listener.
     */
    public static boolean purchaseItemInternal(final String productId, final String title, final String price, final int itemType) {
        // Without a store the failure goes to the native callback as Failed (3).
        if (mPublishingStore == null) {
            Runnable finishTask = new Runnable() {
                public void run() {
                    SSGameIAP_PurchaseProductResult(productId, SSGameIAPPurchaseType.PurchaseTypeFailed.ordinal());
                }
            };
            mQueueMessage.run(finishTask);
            return false;
        }

        // Translates the item-type ordinal: 1 maps to COUNTABLE_ITEM and 2 to
        // SINGLE_PERMANENCY_ITEM; 0 or any other value gets null and the method returns false.
        Hashtable<Integer, PurchaseManager.StoreItemType> m = new Hashtable<Integer, PurchaseManager.StoreItemType>();
        m.put(SSGameIAPItemType.SSGameIAPItemTypeConsumable.ordinal(), PurchaseManager.StoreItemType.COUNTABLE_ITEM);
        m.put(SSGameIAPItemType.SSGameIAPItemTypeNonConsumable.ordinal(), PurchaseManager.StoreItemType.SINGLE_PERMANENCY_ITEM);

        PurchaseManager.StoreItemType storeItemType = m.get(itemType);
        if(null == storeItemType) {
            return false;
        }

        // The item is registered with productId in both of its first two fields just before
        // buying, so purchaseItem can find it by that id.
        PurchaseManager.StoreItem item = new PurchaseManager.StoreItem(productId, productId, title, price, storeItemType);
        PurchaseManager.inst().registerStoreItem(item);
        PurchaseManager.inst().purchaseItem(productId, new PurchaseManager.OnCompleteStoreProcessListener() {
            @Override
            public boolean OnCompleteStoreProcess(final PurchaseManager.ResultType result) {
                // Saved before the result task is queued, so getLatestPurchaseValidationJson
                // already returns the new receipt when the game learns of the success.
                if (result == PurchaseManager.ResultType.SUCCESS) {
                    saveLatestPurchaseValidationJson();
                }

                PurchaseManager.inst().closeStoreActivity();

                Runnable finishTask = new Runnable() {
                    public void run() {
                        // An already-owned non-consumable counts as purchased: itemType 2 with
                        // ERROR_PURCHASED_ALREADY reports Purchased (1), while the same error on a
                        // consumable falls through to Failed (3).
                        if (result == PurchaseManager.ResultType.SUCCESS || itemType == SSGameIAPItemType.SSGameIAPItemTypeNonConsumable.ordinal() && result == PurchaseManager.ResultType.ERROR_PURCHASED_ALREADY) {
                            // Success is reported only after doAfterConsumeAll has run on the main
                            // thread, so this callback comes after the consume step.
                            doAfterConsumeAll(new Runnable() {
                                public void run() {
                                    if (mUnityHandler != null) {
                                        mUnityHandler.onPurchaseProductResult(productId, SSGameIAPPurchaseType.PurchaseTypePurchased.ordinal());
                                    } else {
                                        SSGameIAP_PurchaseProductResult(productId, SSGameIAPPurchaseType.PurchaseTypePurchased.ordinal());
                                    }
                                }
                            });
                        } else if (result == PurchaseManager.ResultType.ERROR_PURCHASE_CANCEL) {
                            if (mUnityHandler != null) {
                                mUnityHandler.onPurchaseProductResult(productId, SSGameIAPPurchaseType.PurchaseTypeNone.ordinal());
                            } else {
                                SSGameIAP_PurchaseProductResult(productId, SSGameIAPPurchaseType.PurchaseTypeNone.ordinal());
                            }
                        } else {
                            if (mUnityHandler != null) {
                                mUnityHandler.onPurchaseProductResult(productId, SSGameIAPPurchaseType.PurchaseTypeFailed.ordinal());
                            } else {
                                SSGameIAP_PurchaseProductResult(productId, SSGameIAPPurchaseType.PurchaseTypeFailed.ordinal());
                            }
                        }
                    }
                };
                
                mQueueMessage.run(finishTask);
                return false;
            }
        }, null, mExtraData);
        
        return true;
    }
    
    /**
     * Copies mExtraData into persistent properties only when it holds at least one key, so an
     * empty object leaves the previous receipt in place.
     */
    private static void saveLatestPurchaseValidationJson() {
        if (mExtraData != null && mExtraData.length() > 0) {
            String validationJson = mExtraData instanceof JSONObject ? JSONObjectInstrumentation.toString(mExtraData) : mExtraData.toString();
            if (!TextUtils.isEmpty(validationJson)) {
                SSGameProperty.setString(PurchasedValidationPropKey, validationJson);
            }
        }
    }
    
    /**
     * Afterwards getLatestPurchaseValidationJson returns "", the same as when nothing was ever
     * saved.
     */
    public static void clearLatestPurchaseValidationJson() {
        SSGameProperty.setString(PurchasedValidationPropKey, "");
    }
    
    public static String getLatestPurchaseValidationJson() {
        return SSGameProperty.getString(PurchasedValidationPropKey, "");
    }
    
    /**
     * Reads the live mExtraData rather than the saved copy, so it reflects whatever the last
     * purchase call left in it; an empty object yields "".
     */
    public static String getPurchaseValidationJson() {
        String validationJson = "";
        if (mExtraData != null) {
            if (mExtraData.length() == 0) {
                validationJson = "";
            } else {
                validationJson = mExtraData instanceof JSONObject ? JSONObjectInstrumentation.toString(mExtraData) : mExtraData.toString();
            }
        }
        return validationJson;
    }
    
    // On Google and Amazon stores, consumes any pending purchases on the main thread before running afterRun.
    private static void doAfterConsumeAll(final Runnable afterRun) {
        Handler h = mHandler;
        
        h.post(new Runnable() {

            @Override public void run() {
                // Only the Google and Amazon stores consume pending items here; on Xiaomi or any
                // other store afterRun runs at once inside the posted task.
                if (mPublishingStore == PurchaseManager.PublishingStore.GoogleStoreV3 || mPublishingStore == PurchaseManager.PublishingStore.AmazonStore) {

                    ArrayList<PurchaseManager.UnconsumedPurchasedItem> unconsumedPurchasedItems = PurchaseManager.inst().getUnconsumedPurchaseItem();

                    if (unconsumedPurchasedItems.isEmpty()) {
                        afterRun.run();
                    } else {
                        // afterRun runs once consumption finishes, whether or not it succeeded, so
                        // a failed consume does not stop the purchase or result that follows.
                        PurchaseManager.inst().consumeItems(unconsumedPurchasedItems, new PurchaseManager.OnCompleteConsumeItemListener() {
                            @Override public boolean OnCompleteConsumeItem(boolean success, Collection<PurchaseManager.UnconsumedPurchasedItem> unconsumedPurchasedItems, Collection<PurchaseManager.UnconsumedPurchasedItem> nonUnconsumedPurchasedItems) {
                                afterRun.run();
                                return true;
                            }
                        });
                    }
                } else {
                    afterRun.run();
                }
            }
        });
    }
    
    /**
     * The return value is always true and carries no outcome; the purchase starts only after the
     * main-thread consume step, and its result comes through the callbacks.
     */
    public static boolean purchaseItem(final String fPID, final String fTitle, final String fPrice, final int fItemType) {
        doAfterConsumeAll(new Runnable() {

            @Override public void run() {
                purchaseItemInternal(fPID, fTitle, fPrice, fItemType);
            }
        });
        
        return true;
    }

    /**
     * After restoring, reports every id PurchaseManager lists as purchased, as one JSON array
     * string with Restored (2), or "[]" with Failed (3).
     */
    public static void restoreNonConsumableItems() {
        if (mPublishingStore == null) {
            Runnable finishTask = new Runnable() {
                public void run() {
                    SSGameIAP_RestoreProductResult("[]", SSGameIAPPurchaseType.PurchaseTypeFailed.ordinal());
                }
            };
            mQueueMessage.run(finishTask);
            return;
        }

        PurchaseManager.inst().restoreAllItems(new PurchaseManager.OnCompleteStoreProcessListener() {
            @Override
            public boolean OnCompleteStoreProcess(final PurchaseManager.ResultType result) {

                PurchaseManager.inst().closeStoreActivity();

                // Filled inside the listener before the task is queued, so ids a and b give
                // ["a","b"]; SUCCESS_BUT_NO_PURCHASED_ITEM also counts as success and can send
                // "[]" with Restored (2).
                final JSONArray json = new JSONArray();

                if (result == PurchaseManager.ResultType.SUCCESS || result == PurchaseManager.ResultType.SUCCESS_BUT_NO_PURCHASED_ITEM) {
                    for (String pid : PurchaseManager.inst().getPurchasedStoreItemIds()) {
                        json.put(pid);
                    }
                }

                Runnable finishTask = new Runnable() {
                    public void run() {
                        if (result == PurchaseManager.ResultType.SUCCESS || result == PurchaseManager.ResultType.SUCCESS_BUT_NO_PURCHASED_ITEM) {
                            if (mUnityHandler != null) {
                                mUnityHandler.onRestoreProductResult(json instanceof JSONArray ? JSONArrayInstrumentation.toString(json) : json.toString(), SSGameIAPPurchaseType.PurchaseTypeRestored.ordinal());
                            } else {
                                SSGameIAP_RestoreProductResult(json instanceof JSONArray ? JSONArrayInstrumentation.toString(json) : json.toString(), SSGameIAPPurchaseType.PurchaseTypeRestored.ordinal());
                            }
                        } else {
                            if (mUnityHandler != null) {
                                mUnityHandler.onRestoreProductResult("[]", SSGameIAPPurchaseType.PurchaseTypeFailed.ordinal());
                            } else {
                                SSGameIAP_RestoreProductResult("[]", SSGameIAPPurchaseType.PurchaseTypeFailed.ordinal());
                            }
                        }
                    }
                };

                mQueueMessage.run(finishTask);
                return false;
            }
        });
    }
}
