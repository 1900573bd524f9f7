/*
 * Starts checkout from caller-supplied CheckoutParams through CheckoutLauncher and delivers the
 * outcome to the callback on the main dispatcher, following the same flow as the order-id path.
 */
package com.selbenor.android.sdk.internal

import android.content.Context
import com.selbenor.android.sdk.checkout.core.api.callbacks.LaunchCheckoutCallback
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutParams
import com.selbenor.android.sdk.common.api.Selbenor
import com.selbenor.android.sdk.common.api.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun launchCheckout(
    selbenor: Selbenor,
    context: Context,
    params: CheckoutParams,
    callback: LaunchCheckoutCallback,
) {
    // Suspends until the launcher returns, so the callback cannot fire before the result exists.
    val result = CheckoutLauncher.launchCheckoutResult(selbenor, context, params)
    withContext(Dispatchers.Main) {
        // Success passes its value to onSuccess, and Failure passes its error to onError.
        when (result) {
            is ApiResult.Success -> callback.onSuccess(result.value)
            is ApiResult.Failure -> callback.onError(result.error)
        }
    }
}
