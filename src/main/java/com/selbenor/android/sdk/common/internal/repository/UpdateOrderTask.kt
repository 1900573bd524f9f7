/*
 * Binds an order id to an update request. When invoked, it passes both to
 * OrderRepository.updateOrder and returns its ApiResult<Order> unchanged.
 */
package com.selbenor.android.sdk.common.internal.repository

import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.common.api.models.order.UpdateOrder
import com.selbenor.android.sdk.common.api.result.ApiResult

internal class UpdateOrderTask(
    private val repository: OrderRepository,
    private val orderId: String,
    private val request: UpdateOrder
) {
    suspend operator fun invoke(): ApiResult<Order> = repository.updateOrder(orderId, request)
}
