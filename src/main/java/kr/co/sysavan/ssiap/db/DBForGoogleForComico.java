/*
 * Stores consumable orders in their own database file without purchase JSON or signature, and lets
 * subclasses choose another file name through the protected constructor.
 */
package kr.co.sysavan.ssiap.db;

import android.content.Context;

import kr.co.sysavan.ssiap.googlemarketv3.Consts;

/**
 * 구글 스토어(코미코용, 소모품만)의 주문 기록. 구매 즉시 소모하므로 주문만 남긴다.
 */
public class DBForGoogleForComico extends DBBase {
	public DBForGoogleForComico(Context context) {
		this(context, "ssiap_google_comico.db");
	}

	protected DBForGoogleForComico(Context context, String dbName) {
		super(context, dbName);
	}

	public void insertOrder(String orderId, String sku, Consts.PurchaseState state, long purchaseTime, String developerPayload) {
		putPurchase(orderId, sku, state, purchaseTime, developerPayload, null, null);
	}
}
