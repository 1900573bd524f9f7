/*
 * Reports a checkout's outcome: an order id, or an ApiError.
 */
package com.selbenor.android.sdk.checkout.core.api.callbacks

import com.selbenor.android.sdk.common.api.result.ApiError

interface LaunchCheckoutCallback {
    fun onSuccess(orderId: String)
    fun onError(error: ApiError)
}
