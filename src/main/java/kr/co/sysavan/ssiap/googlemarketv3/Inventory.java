/*
 * Keeps the results of store queries keyed by product id, with one map for product details and one
 * for purchases. Package-private add methods fill the maps and the public getters read them.
 */
package kr.co.sysavan.ssiap.googlemarketv3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 스토어에서 조회한 상품 정보와 보유 중인 구매 목록.
 */
public class Inventory {
	final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}

	public List<Purchase> getAllPurchases() {
		// Returns a new list, so changes to it do not touch the map.
		return new ArrayList<Purchase>(mPurchaseMap.values());
	}

	void addSkuDetails(SkuDetails d) {
		mSkuMap.put(d.getSku(), d);
	}

	/**
	 * A second purchase with the same product id replaces the first, so only one purchase is kept
	 * per id.
	 */
	void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}
}
