package com.selbenor.android.sdk.internal

import android.content.Context
import com.selbenor.android.sdk.checkout.core.api.callbacks.CheckoutCallback
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutParams
import com.selbenor.android.sdk.common.api.Selbenor

/**
 * Execute checkout and route the result to a callback.
 *
 * @param selbenor Selbenor instance.
 * @param context Android context.
 * @param params Checkout parameters.
 * @param callback Result callback.
 */
internal suspend fun checkoutFlow(
    selbenor: Selbenor,
    context: Context,
    params: CheckoutParams,
    callback: CheckoutCallback
) {
    // Suspends until launchCheckout returns, so the callback below fires once per call, with the
    // final result only.
    val result = CheckoutLauncher.launchCheckout(
        selbenor = selbenor,
        context = context,
        params = params
    )
    // Delivery is switched to the main thread, so the callback runs there whatever dispatcher this
    // flow runs on.
    checkoutResultDelivery(callback, result)
}
