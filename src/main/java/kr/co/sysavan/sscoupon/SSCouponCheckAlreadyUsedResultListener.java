/*
 * Callback given the web view, item, coupon number, device and player key; returns a boolean.
 */
package kr.co.sysavan.sscoupon;

public interface SSCouponCheckAlreadyUsedResultListener {
    boolean onCheckAlreadyUsedResult(SSCouponWebView couponWebView, String itemId, String couponNumber, String deviceId, String playerKey);
}
