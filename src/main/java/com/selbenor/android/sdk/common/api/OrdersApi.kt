package com.selbenor.android.sdk.common.api

import com.selbenor.android.sdk.common.api.callbacks.ConsumeCallback
import com.selbenor.android.sdk.common.api.callbacks.OrderCallback
import com.selbenor.android.sdk.common.api.callbacks.OrderListCallback
import com.selbenor.android.sdk.common.api.models.order.CreateOrder
import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.common.api.models.order.UpdateOrder
import com.selbenor.android.sdk.common.api.result.ApiResult

/**
 * API for managing orders.
 *
 * ## Coroutines API (suspend) - Recommended for Kotlin
 * Use suspend functions like [create], [get], [update], [consume], [getUnconsumed]
 * by calling them inside a coroutine.
 *
 * ## Callback API (Java interop)
 * Use the *Async* variants with callbacks from Java or when you prefer callbacks.
 */
public interface OrdersApi {

    /**
     * Creates a new order.
     *
     * @param createOrder The order creation request.
     * @return [ApiResult] containing the created order or an error
     */
    public suspend fun create(createOrder: CreateOrder): ApiResult<Order>

    /**
     * Retrieves an existing order.
     *
     * @param orderId Unique identifier (Order ID) of the order to retrieve.
     * @return [ApiResult] containing the order or an error
     */
    public suspend fun get(orderId: String): ApiResult<Order>

    /**
     * Updates an existing order.
     *
     * @param orderId Unique identifier (Order ID) of the order to update.
     * @param updateOrder The update request.
     * @return [ApiResult] containing the updated order or an error
     */
    public suspend fun update(orderId: String, updateOrder: UpdateOrder): ApiResult<Order>

    /**
     * Marks an order as consumed.
     *
     * @param orderId Unique identifier (Order ID) of the order to consume.
     * @param playerId Unique identifier (User ID) of the player who made the purchase.
     * @return [ApiResult] containing success or an error
     */
    @Deprecated("Use consume(orderId) with stored playerId instead. Will be removed in version 1.12.", ReplaceWith("consume(orderId)"))
    public suspend fun consume(orderId: String, playerId: String): ApiResult<Unit>

    /**
     * Marks an order as consumed.
     *
     * Uses the stored player id; see [Selbenor.setPlayerId].
     *
     * @param orderId Unique identifier (Order ID) of the order to consume.
     * @return [ApiResult] containing success or an error
     */
    public suspend fun consume(orderId: String): ApiResult<Unit>

    /**
     * Retrieves all unconsumed orders for a player.
     *
     * @param playerId Unique identifier (User ID) of the player whose unconsumed orders to retrieve.
     * @return [ApiResult] containing the list of unconsumed order IDs or an error
     */
    @Deprecated("Use getUnconsumed() with stored playerId instead. Will be removed in version 1.12.", ReplaceWith("getUnconsumed()"))
    public suspend fun getUnconsumed(playerId: String): ApiResult<List<String>>

    /**
     * Retrieves all unconsumed orders for a player.
     *
     * Uses the stored player id; see [Selbenor.setPlayerId].
     *
     * @return [ApiResult] containing the list of unconsumed order IDs or an error
     */
    public suspend fun getUnconsumed(): ApiResult<List<String>>

    /**
     * Works the same way as [get], but uses callbacks for Java interop.
     */
    public fun getAsync(orderId: String, callback: OrderCallback)

    /**
     * Works the same way as [consume], but uses callbacks for Java interop.
     */
    @Deprecated("Use consumeAsync(orderId, callback) with stored playerId instead. Will be removed in version 1.12.", ReplaceWith("consumeAsync(orderId, callback)"))
    public fun consumeAsync(orderId: String, playerId: String, callback: ConsumeCallback)

    /**
     * Works the same way as [consume], but uses callbacks for Java interop.
     */
    public fun consumeAsync(orderId: String, callback: ConsumeCallback)

    /**
     * Works the same way as [getUnconsumed], but uses callbacks for Java interop.
     */
    @Deprecated("Use getUnconsumedAsync(callback) with stored playerId instead. Will be removed in version 1.12.", ReplaceWith("getUnconsumedAsync(callback)"))
    public fun getUnconsumedAsync(playerId: String, callback: OrderListCallback)

    /**
     * Works the same way as [getUnconsumed], but uses callbacks for Java interop.
     */
    public fun getUnconsumedAsync(callback: OrderListCallback)
}
