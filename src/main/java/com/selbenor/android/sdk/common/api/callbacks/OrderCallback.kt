/*
 * Callback that delivers a single Order on success, or an ApiError on failure.
 */
package com.selbenor.android.sdk.common.api.callbacks

import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.common.api.result.ApiError

interface OrderCallback {
    fun onSuccess(order: Order)

    fun onError(failure: ApiError)
}
