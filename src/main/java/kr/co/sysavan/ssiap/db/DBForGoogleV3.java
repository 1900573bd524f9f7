package kr.co.sysavan.ssiap.db;

import android.content.Context;

import kr.co.sysavan.ssiap.googlemarketv3.Consts;

/**
 * 구글 스토어 v3 의 구매 기록: 주문과 함께 구매 정보 JSON 과 서명을 남긴다.
 * 주문 기록은 코미코용 DB 와 같아서 그것을 확장한다 (통합 스토어 클래스가 어느 쪽이든 이 DB 를 쓸 수 있다).
 */
public class DBForGoogleV3 extends DBForGoogleForComico {
	public DBForGoogleV3(Context context) {
		super(context, "ssiap_google_v3.db");
	}

	public void updatePurchase(String orderId, String sku, Consts.PurchaseState state, long purchaseTime,
			String developerPayload, String originalJson, String signature) {
		putPurchase(orderId, sku, state, purchaseTime, developerPayload, originalJson, signature);
	}

	public synchronized void deleteAll() {
		getWritableDatabase().delete(TABLE_PURCHASES, null, null);
	}

	public synchronized void deletePurchase(String orderId, String sku) {
		getWritableDatabase().delete(TABLE_PURCHASES, COL_ORDER_ID + "=? AND " + COL_SKU + "=?", new String[] { orderId, sku });
	}
}
