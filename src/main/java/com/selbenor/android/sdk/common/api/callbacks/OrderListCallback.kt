/*
 * Callback that delivers order IDs as plain strings, or an ApiError.
 */
package com.selbenor.android.sdk.common.api.callbacks

import com.selbenor.android.sdk.common.api.result.ApiError

interface OrderListCallback {
    fun onSuccess(orderIds: List<String>)
    fun onError(failure: ApiError)
}
