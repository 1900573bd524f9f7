/*
 * When invoked, asks the repository for a player's unconsumed orders and returns the ApiResult
 * holding a list of strings.
 */
package com.selbenor.android.sdk.common.internal.repository

import com.selbenor.android.sdk.common.api.result.ApiResult

internal class GetUnconsumedOrdersTask(
    private val repository: OrderRepository,
    private val playerId: String
) {
    suspend operator fun invoke(): ApiResult<List<String>> = repository.getUnconsumedOrders(playerId)
}
