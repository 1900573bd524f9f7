/*
 * Sends an order's customer platform update through OrdersApi and turns the API result into the
 * domain OrderType.
 */
package com.selbenor.android.sdk.internal.domain.usecase

import com.selbenor.android.sdk.common.api.OrdersApi
import com.selbenor.android.sdk.common.api.models.order.UpdateOrder
import com.selbenor.android.sdk.common.api.result.ApiResult
import com.selbenor.android.sdk.internal.domain.model.order.Failure
import com.selbenor.android.sdk.internal.domain.model.order.OrderType
import com.selbenor.android.sdk.internal.domain.model.order.Success

internal class UpdateOrderUseCase(
    private val ordersApi: OrdersApi,
) {
    /**
     * Each call makes exactly one update request and does not retry.
     */
    suspend fun updateOrder(orderId: String, customerPlatform: String): OrderType {
        // A Failure keeps no detail from the API failure, while a Success wraps the returned
        // value.
        return when (val updateResult = ordersApi.update(orderId, UpdateOrder(customerPlatform))) {
            is ApiResult.Failure -> {
                Failure()
            }

            is ApiResult.Success -> {
                Success(updateResult.value)
            }
        }
    }
}
