/*
 * Parses one product-details JSON entry into string fields and keeps the raw text for toString. A
 * string that is not a JSON object makes the constructor throw JSONException.
 */
package kr.co.sysavan.ssiap.googlemarketv3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 스토어가 알려주는 상품 정보 (getSkuDetails 의 DETAILS_LIST 한 항목).
 * 가격(마이크로 단위)은 문자열로 돌려준다.
 */
public class SkuDetails {
	private final String mItemType;
	private final String mJson;
	private final String mSku;
	private final String mType;
	private final String mPrice;
	private final String mPriceAmountMicros;
	private final String mPriceCurrencyCode;
	private final String mTitle;
	private final String mDescription;

	public SkuDetails(String itemType, String json) throws JSONException {
		mItemType = itemType;
		mJson = json;
		JSONObject o = new JSONObject(json);
		// Missing keys come back from optString as empty strings, so none of the parsed fields is
		// null after construction.
		mSku = o.optString("productId");
		mType = o.optString("type");
		mPrice = o.optString("price");
		// Kept as text. A caller that wants a number must parse it: for example "1200000" micros
		// is 1.2 units of the currency.
		mPriceAmountMicros = o.optString("price_amount_micros");
		mPriceCurrencyCode = o.optString("price_currency_code");
		mTitle = o.optString("title");
		mDescription = o.optString("description");
	}

	public String getItemType() { return mItemType; }
	public String getSku() { return mSku; }
	public String getType() { return mType; }
	public String getPrice() { return mPrice; }
	public String getPriceAmountMicros() { return mPriceAmountMicros; }
	public String getPriceCurrencyCode() { return mPriceCurrencyCode; }
	public String getTitle() { return mTitle; }
	public String getDescription() { return mDescription; }

	@Override
	public String toString() {
		return "SkuDetails:" + mJson;
	}
}
