package com.selbenor.android.sdk.checkout.ui.api

import android.content.Context
import com.selbenor.android.sdk.checkout.core.api.callbacks.CheckoutCallback
import com.selbenor.android.sdk.checkout.core.api.callbacks.LaunchCheckoutCallback
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutLaunchResult
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutParams
import com.selbenor.android.sdk.common.api.Selbenor
import com.selbenor.android.sdk.common.api.result.ApiResult
import com.selbenor.android.sdk.common.internalapi.SelbenorRegistry
import com.selbenor.android.sdk.internal.checkoutFlow
import com.selbenor.android.sdk.internal.CheckoutLauncher
import com.selbenor.android.sdk.internal.fetchCheckout
import com.selbenor.android.sdk.internal.launchCheckout
import kotlinx.coroutines.launch

/**
 * Initiates store checkout flow by fetching checkout and displaying items to purchase.
 *
 * @param context Android context
 * @param checkoutParams Checkout parameters
 * @return ApiResult with orderId if checkout completed successfully
 */
suspend fun Selbenor.startCheckout(
    context: Context,
    checkoutParams: CheckoutParams,
): ApiResult<String> {
    // Returns ApiResult, while the deprecated launchCheckout returns CheckoutLaunchResult for the
    // same parameters.
    return CheckoutLauncher.launchCheckoutResult(this, context, checkoutParams)
}

/**
 * Initiates store checkout flow asynchronously by fetching checkout and displaying items to purchase.
 * Runs on the coroutine scope of the registered instance.
 *
 * @param context Android context
 * @param checkoutParams Checkout parameters
 * @param callback Callback for success/error handling
 */
fun Selbenor.startCheckoutAsync(
    context: Context,
    checkoutParams: CheckoutParams,
    callback: LaunchCheckoutCallback,
) {
    // Inside launch, plain this is the CoroutineScope, so the receiver is named as
    // this@startCheckoutAsync. The call returns at once, and the outcome reaches only the
    // callback.
    SelbenorRegistry.get(config.instanceName).coroutineScope.launch { launchCheckout(this@startCheckoutAsync, context, checkoutParams, callback) }
}

/**
 * Presents checkout for a given order ID by fetching checkout and displaying items to purchase.
 *
 * @param context Android context
 * @param orderId The order ID to present checkout for
 * @return ApiResult with orderId if checkout completed successfully
 */
suspend fun Selbenor.presentCheckout(
    context: Context,
    orderId: String,
): ApiResult<String> {
    // Same ApiResult contract as startCheckout, but keyed by an existing order ID instead of
    // CheckoutParams.
    return CheckoutLauncher.launchCheckoutForOrderId(this, context, orderId)
}

/**
 * Presents checkout for a given order ID asynchronously by fetching checkout and displaying items to purchase.
 * Runs on the coroutine scope of the registered instance.
 *
 * @param context Android context
 * @param orderId The order ID to present checkout for
 * @param callback Callback for success/error handling
 */
fun Selbenor.presentCheckoutAsync(
    context: Context,
    orderId: String,
    callback: LaunchCheckoutCallback,
) {
    // Unlike startCheckoutAsync, this goes through fetchCheckout with the order ID, and the ID is
    // passed on as given.
    SelbenorRegistry.get(config.instanceName).coroutineScope.launch { fetchCheckout(this@presentCheckoutAsync, context, orderId, callback) }
}

/**
 * Initiates payment with provided parameters.
 *
 * @param context Android context to launch checkout UI
 * @param checkoutParams Checkout parameters
 * @return CheckoutLaunchResult of the launch
 *
 * @see CheckoutParams
 * @see CheckoutLaunchResult
 */
@Deprecated(
    message = "Use startCheckout() instead. Will be removed in version 1.13.",
    replaceWith = ReplaceWith("startCheckout(context, checkoutParams)"),
)
/**
 * Shares its name with the imported internal launchCheckout. Calls with four arguments, as in
 * startCheckoutAsync, resolve to that function, not to this two-argument extension.
 */
suspend fun Selbenor.launchCheckout(
    context: Context,
    checkoutParams: CheckoutParams,
): CheckoutLaunchResult {
    return CheckoutLauncher.launchCheckout(
        this,
        context,
        checkoutParams,
    )
}

/**
 * Initiates payment with provided parameters, reporting the launch result to a callback.
 * Runs on the coroutine scope of the registered instance.
 *
 * @param context Android context to launch checkout UI
 * @param checkoutParams Checkout parameters
 * @param callback Result callback for the launch
 *
 * @see CheckoutParams
 * @see CheckoutLaunchResult
 * @see CheckoutCallback
 */
@Deprecated(
    message = "Use startCheckoutAsync() instead. Will be removed in version 1.13.",
    replaceWith = ReplaceWith("startCheckoutAsync(context, checkoutParams, callback)"),
)
fun Selbenor.launchCheckoutAsync(
    context: Context,
    checkoutParams: CheckoutParams,
    callback: CheckoutCallback,
) {
    // The deprecated path runs checkoutFlow and reports through the older CheckoutCallback, not
    // LaunchCheckoutCallback.
    SelbenorRegistry.get(config.instanceName).coroutineScope.launch {
            checkoutFlow(
                this@launchCheckoutAsync,
                context,
                checkoutParams,
                callback,
            )
    }
}
