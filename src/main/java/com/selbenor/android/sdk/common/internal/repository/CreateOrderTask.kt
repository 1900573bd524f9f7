/*
 * Holds one order-creation request. Each invoke passes that request to OrderRepository.createOrder
 * again and returns its result.
 */
package com.selbenor.android.sdk.common.internal.repository

import com.selbenor.android.sdk.common.api.models.order.CreateOrder
import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.common.api.result.ApiResult

internal class CreateOrderTask(
    private val repository: OrderRepository,
    private val request: CreateOrder
) {
    suspend operator fun invoke(): ApiResult<Order> = repository.createOrder(request)
}
