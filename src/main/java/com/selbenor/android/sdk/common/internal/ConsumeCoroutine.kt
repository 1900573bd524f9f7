/*
 * Sends a consume request for one order and reports the outcome on the main thread: a success
 * result calls onSuccess, and a failure passes its error to onError.
 */
package com.selbenor.android.sdk.common.internal

import com.selbenor.android.sdk.common.api.callbacks.ConsumeCallback
import com.selbenor.android.sdk.common.api.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConsumeCoroutine(
    private val ordersApi: OrdersClient,
    private val orderId: String,
    private val callback: ConsumeCallback
) {
    suspend operator fun invoke() {
        // The request runs in whatever context calls invoke. Only delivering the callback is moved
        // to Dispatchers.Main.
        val result = ordersApi.consume(orderId)
        withContext(Dispatchers.Main) {
            when (result) {
                is ApiResult.Success -> {
                    callback.onSuccess()
                }

                is ApiResult.Failure -> {
                    callback.onError(result.error)
                }
            }
        }
    }
}
