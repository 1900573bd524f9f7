/*
 * When invoked, fetches one order by id through OrderRepository.getOrder and returns the
 * repository's ApiResult unchanged.
 */
package com.selbenor.android.sdk.common.internal.repository

import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.common.api.result.ApiResult

internal class GetOrderTask(
    private val repository: OrderRepository,
    private val orderId: String
) {
    suspend operator fun invoke(): ApiResult<Order> = repository.getOrder(orderId)
}
