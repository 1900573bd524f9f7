/*
 * Holds the constants for in-app billing version 3: the purchase state enum, the API version and
 * item type sent with each service call, the action and package used to bind the billing service,
 * and the Bundle keys of its requests and replies.
 */
package kr.co.sysavan.ssiap.googlemarketv3;

/**
 * 구글 인앱 결제(v3)에서 쓰는 상수.
 */
public class Consts {
	/** 구매 상태. 순서는 구매 정보의 purchaseState 값(0,1,2)과 같다. */
	public enum PurchaseState {
		/**
		 * Declaration order fixes each ordinal, which DBBase stores in the state column and
		 * valueOf(int) indexes by, so the entries must not be reordered.
		 */
		PURCHASED, CANCELED, REFUNDED;

		public static PurchaseState valueOf(int index) {
			PurchaseState[] values = values();
			// Any index outside 0 to 2, such as -1 or 3, falls back to CANCELED instead of
			// throwing.
			if (index < 0 || index >= values.length) {
				return CANCELED;
			}
			return values[index];
		}
	}

	public static final int BILLING_API_VERSION = 3;
	public static final String ITEM_TYPE_INAPP = "inapp";

	// 결제 서비스 연결
	public static final String BILLING_SERVICE_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	public static final String BILLING_SERVICE_PACKAGE = "com.android.vending";

	// 결제 서비스가 주고받는 Bundle 의 키
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
	public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	public static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
	public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
	public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
	public static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";
}
