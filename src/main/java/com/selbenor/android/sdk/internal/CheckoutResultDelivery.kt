package com.selbenor.android.sdk.internal

import com.selbenor.android.sdk.checkout.core.api.callbacks.CheckoutCallback
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutLaunchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Delivers the checkout result to the callback on the main thread.
 *
 * @param callback Result callback.
 * @param result Checkout result.
 */
internal suspend fun checkoutResultDelivery(
    callback: CheckoutCallback,
    result: CheckoutLaunchResult
) {
    // Suspends the caller until onResult returns on the main thread, whatever dispatcher the
    // caller was using.
    withContext(Dispatchers.Main) { callback.onResult(result) }
}
