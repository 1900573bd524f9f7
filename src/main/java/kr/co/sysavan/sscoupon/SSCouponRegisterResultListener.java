/*
 * Callback set on SSCouponRequestConfig. Success receives the coupon; failure receives an item id
 * and an error code string. SSCouponDialog calls onClose on every dismissal.
 */
package kr.co.sysavan.sscoupon;

public interface SSCouponRegisterResultListener {
    static final String ERROR_ALREADYUSED = "error_alreadyused ";
    static final String ERROR_EXPIRED = "error_expired";
    static final String ERROR_INVALID_COUPON = "error_invalidcoupon";
    static final String ERROR_COUNT0 = "error_count0";

    boolean onRegisterResultSuccess(SSCouponWebView couponWebView, SSCouponManager.SSCoupon coupon, String itemId);
    boolean onRegisterResultFailed(SSCouponWebView couponWebView, String itemId, String errorCode);
    void onClose();
}
