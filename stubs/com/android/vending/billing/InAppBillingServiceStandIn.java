// Stand-in for the Google Play Store's in-app billing service (see the class comment).
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Google Play Store's in-app billing service (the side behind
 * IInAppBillingService, API version 3, item type "inapp"), for the host to bind on a device without
 * the Play Store. It answers SKU details from the product list it is given, holds no purchases, and its
 * purchase screen ({@link #purchaseScreen}) takes no payment: every purchase comes back unpaid.
 * Only {@link #recordPurchase}, for tests, adds an owned purchase; it can't sign it with Google's key,
 * so the signature is whatever the caller passes.
 */
public class InAppBillingServiceStandIn extends IInAppBillingService.Stub {
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String PACKAGE = "com.android.vending";

    static final int OK = 0, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, DEVELOPER_ERROR = 5, ERROR = 6,
            ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;

    private final Context context;
    /** sku -> {title, description, price_amount_micros, price_currency_code} */
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    /** purchase token -> {purchase data JSON, signature} */
    private final Map<String, String[]> owned = new LinkedHashMap<>();
    private int buyRequests;

    public InAppBillingServiceStandIn(Context context) {
        this.context = context;
    }

    /** The store's product list: {"sku": {"title": ..., "price_amount_micros": ..., "price_currency_code": ...}, ...} */
    public synchronized void setProducts(String json) throws JSONException {
        JSONObject all = new JSONObject(json);
        products.clear();
        for (java.util.Iterator<String> it = all.keys(); it.hasNext(); ) {
            String sku = it.next();
            products.put(sku, all.getJSONObject(sku));
        }
    }

    /** For tests only: records an owned purchase of sku with the given signature; returns its purchase data. */
    public synchronized String recordPurchase(String packageName, String sku, String developerPayload, String signature) throws JSONException {
        String token = UUID.randomUUID().toString();
        JSONObject data = new JSONObject()
                .put("orderId", "GPA." + Math.abs(token.hashCode()))
                .put("packageName", packageName)
                .put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("developerPayload", developerPayload)
                .put("purchaseToken", token);
        owned.put(token, new String[] { data.toString(), signature });
        return data.toString();
    }

    private boolean isOwned(String sku) throws JSONException {
        for (String[] p : owned.values()) {
            if (sku.equals(new JSONObject(p[0]).getString("productId"))) return true;
        }
        return false;
    }

    private static Bundle response(int code) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", code);
        return b;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        List<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (skus == null || !"inapp".equals(type)) return response(DEVELOPER_ERROR);
        ArrayList<String> details = new ArrayList<>();
        try {
            for (String sku : skus) {
                JSONObject p = products.get(sku);
                if (p == null) continue;
                long micros = p.getLong("price_amount_micros");
                String currency = p.getString("price_currency_code");
                NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
                format.setCurrency(Currency.getInstance(currency));
                details.add(new JSONObject()
                        .put("productId", sku)
                        .put("type", "inapp")
                        .put("price", format.format(micros / 1_000_000.0))
                        .put("price_amount_micros", micros)
                        .put("price_currency_code", currency)
                        .put("title", p.optString("title", sku))
                        .put("description", p.optString("description", ""))
                        .toString());
            }
        } catch (JSONException | IllegalArgumentException e) {
            return response(ERROR);
        }
        Bundle b = response(OK);
        b.putStringArrayList("DETAILS_LIST", details);
        return b;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (!"inapp".equals(type)) return response(DEVELOPER_ERROR);
        if (!products.containsKey(sku)) return response(ITEM_UNAVAILABLE);
        try {
            if (isOwned(sku)) return response(ITEM_ALREADY_OWNED);
        } catch (JSONException e) {
            return response(ERROR);
        }
        Intent screen = new Intent(ACTION_PURCHASE).setPackage(PACKAGE)
                .putExtra("packageName", packageName).putExtra("sku", sku).putExtra("developerPayload", developerPayload);
        Bundle b = response(OK);
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, ++buyRequests, screen, PendingIntent.FLAG_IMMUTABLE));
        return b;
    }

    /**
     * The purchase screen that the buy intent opens: it answers {@link Activity#RESULT_OK} with this data.
     * No payment is taken here, so a purchase of a product on sale ends with ERROR and no purchase data.
     */
    public synchronized Intent purchaseScreen(Intent buyIntent) {
        String sku = buyIntent.getStringExtra("sku");
        int code;
        try {
            code = !products.containsKey(sku) ? ITEM_UNAVAILABLE : isOwned(sku) ? ITEM_ALREADY_OWNED : ERROR;
        } catch (JSONException e) {
            code = ERROR;
        }
        return new Intent().putExtra("RESPONSE_CODE", code);
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        if ("inapp".equals(type)) {
            try {
                for (String[] p : owned.values()) {
                    skus.add(new JSONObject(p[0]).getString("productId"));
                    data.add(p[0]);
                    signatures.add(p[1]);
                }
            } catch (JSONException e) {
                return response(ERROR);
            }
        }
        Bundle b = response(OK);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return b;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
    }

    // Later API versions (5 and up): this API-3 service doesn't offer them.
    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return BILLING_UNAVAILABLE;
    }
}
