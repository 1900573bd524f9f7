package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import kr.co.sysavan.SSGameCoupon;

/** The native engine's side of SSGameCoupon's {@code static native} callbacks (see NativeEngine). */
@Implements(SSGameCoupon.class)
public class ShadowSSGameCoupon {
    /**
     * Stands in for the native method: the result and item are only recorded, never acted on.
     */
    @Implementation
    protected static void onSSGameCouponRegister(boolean fResult, String fItem) {
        NativeEngine.record("SSGameCoupon.onSSGameCouponRegister", fResult, fItem);
    }
}
