package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import kr.co.sysavan.SSGameIAP;

/** The native engine's side of SSGameIAP's {@code static native} callbacks (see NativeEngine). */
@Implements(SSGameIAP.class)
public class ShadowSSGameIAP {
    /**
     * Each callback below only records its name and arguments in declaration order; no purchase
     * state is kept here.
     */
    @Implementation
    protected static void SSGameIAP_ProductInfoResult(String productId, String itemName, String itemPriceWithCurrencyCode, String itemPrice, String itemPriceCurrencyCode, String itemCountryCode) {
        NativeEngine.record("SSGameIAP.SSGameIAP_ProductInfoResult", productId, itemName, itemPriceWithCurrencyCode, itemPrice, itemPriceCurrencyCode, itemCountryCode);
    }

    @Implementation
    protected static void SSGameIAP_PurchaseProductResult(String productId, int purchaseType) {
        NativeEngine.record("SSGameIAP.SSGameIAP_PurchaseProductResult", productId, purchaseType);
    }

    @Implementation
    protected static void SSGameIAP_RestoreProductResult(String allPurchasedProductIds, int restoredPurchaseType) {
        // The restored ids arrive as one string and are recorded as is, not split.
        NativeEngine.record("SSGameIAP.SSGameIAP_RestoreProductResult", allPurchasedProductIds, restoredPurchaseType);
    }
}
