/*
 * Parses one purchase record from the store. The constructor keeps the raw JSON and signature as
 * passed in, and reads order, package, product id, time, state, payload and token out of the JSON
 * once. The getters only return those stored values. Text that is not a JSON object makes the
 * constructor throw JSONException.
 */
package kr.co.sysavan.ssiap.googlemarketv3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 구매 한 건: 스토어가 준 구매 정보 JSON(INAPP_PURCHASE_DATA)과 그 서명.
 */
public class Purchase {
	private final String mItemType;
	private final String mOriginalJson;
	private final String mSignature;
	private final String mOrderId;
	private final String mPackageName;
	private final String mSku;
	private final long mPurchaseTime;
	private final int mPurchaseState;
	private final String mDeveloperPayload;
	private final String mToken;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		mItemType = itemType;
		// The raw text is kept alongside the parsed fields, so getOriginalJson returns exactly the
		// string that was passed in.
		mOriginalJson = jsonPurchaseInfo;
		mSignature = signature;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		// optString gives "" for a missing key, and optLong/optInt below give 0, so a partial
		// record still builds.
		mOrderId = o.optString("orderId");
		mPackageName = o.optString("packageName");
		mSku = o.optString("productId");
		mPurchaseTime = o.optLong("purchaseTime");
		mPurchaseState = o.optInt("purchaseState");
		mDeveloperPayload = o.optString("developerPayload");
		// Uses "token" if it is present and otherwise "purchaseToken". If neither key exists, the
		// token is the empty string.
		mToken = o.optString("token", o.optString("purchaseToken"));
	}

	public String getItemType() { return mItemType; }
	public String getOrderId() { return mOrderId; }
	public String getPackageName() { return mPackageName; }
	public String getSku() { return mSku; }
	public long getPurchaseTime() { return mPurchaseTime; }
	public int getPurchaseState() { return mPurchaseState; }
	public String getDeveloperPayload() { return mDeveloperPayload; }
	public String getToken() { return mToken; }
	public String getOriginalJson() { return mOriginalJson; }
	public String getSignature() { return mSignature; }

	@Override
	public String toString() {
		return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
	}
}
