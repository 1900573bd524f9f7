/*
 * When invoked, marks one order as consumed for a player. The service call goes through the
 * repository's call handler, which returns the outcome as an ApiResult<Unit>.
 */
package com.selbenor.android.sdk.common.internal.repository

import com.selbenor.android.sdk.common.api.result.ApiResult

internal class ConsumeOrderAction(
    private val repository: OrderRepository,
    private val orderId: String,
    private val playerId: String
) {
    suspend operator fun invoke(): ApiResult<Unit> =
        repository.apiCallHandler.executeUnit("Consume order") {
            repository.apiService.consumeOrder(orderId = orderId, playerId = playerId)
        }
}
