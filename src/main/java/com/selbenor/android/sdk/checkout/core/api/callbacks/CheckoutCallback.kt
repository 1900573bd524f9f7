package com.selbenor.android.sdk.checkout.core.api.callbacks

import com.selbenor.android.sdk.checkout.core.api.models.CheckoutLaunchResult

/**
 * NOTE: Please use [LaunchCheckoutCallback] instead.
 *       This will be removed in version 1.13.
 */
@Deprecated(
    message = "Use LaunchCheckoutCallback instead. Will be removed in version 1.13.",
    ReplaceWith("LaunchCheckoutCallback")
)
fun interface CheckoutCallback {
    /**
     * The result is nullable, so implementations must handle a null result.
     */
    fun onResult(result: CheckoutLaunchResult?)
}
