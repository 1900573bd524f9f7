/*
 * Implements OrdersApi by running order operations as repository tasks or actions on the
 * repository's I/O dispatcher. The suspend methods return the resulting ApiResult directly. The
 * callback methods launch in the injected scope, wait for that same work, and then hand success or
 * error to the callback on the main dispatcher. The consume and getUnconsumed overloads that take
 * no id read the player id from the reference holder at call time. When it is unset, they fail
 * with PlayerIdNotSet before any task runs.
 */
package com.selbenor.android.sdk.common.internal

import com.selbenor.android.sdk.common.api.OrdersApi
import com.selbenor.android.sdk.common.api.callbacks.ConsumeCallback
import com.selbenor.android.sdk.common.api.callbacks.OrderCallback
import com.selbenor.android.sdk.common.api.callbacks.OrderListCallback
import com.selbenor.android.sdk.common.api.models.order.CreateOrder
import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.common.api.models.order.UpdateOrder
import com.selbenor.android.sdk.common.api.result.ApiError
import com.selbenor.android.sdk.common.api.result.ApiResult
import com.selbenor.android.sdk.common.internal.models.common.Platform
import com.selbenor.android.sdk.common.internal.repository.ConsumeOrderAction
import com.selbenor.android.sdk.common.internal.repository.CreateOrderTask
import com.selbenor.android.sdk.common.internal.repository.GetOrderTask
import com.selbenor.android.sdk.common.internal.repository.GetUnconsumedOrdersTask
import com.selbenor.android.sdk.common.internal.repository.OrderRepository
import com.selbenor.android.sdk.common.internal.repository.ReferenceHolder
import com.selbenor.android.sdk.common.internal.repository.UpdateOrderTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The *Async methods launch their coroutines in this scope, so cancelling the scope also cancels
 * their pending work and callbacks.
 */
internal class OrdersClient(
    val repository: OrderRepository,
    val playerRepository: ReferenceHolder,
    val scope: CoroutineScope
) : OrdersApi {
    /**
     * Runs CreateOrderTask on the repository's I/O dispatcher and returns its result without
     * changing it.
     */
    override suspend fun create(request: CreateOrder): ApiResult<Order> {
        val platform = Platform.ANDROID
        return withContext(repository.ioDispatcher) {
            CreateOrderTask(repository, request)()
        }
    }

    /**
     * This method does no dispatcher switching itself; the consume work and callback delivery
     * belong to ConsumeCoroutine, which receives this client.
     */
    override fun consumeAsync(orderId: String, callback: ConsumeCallback) {
        scope.launch {
            ConsumeCoroutine(this@OrdersClient, orderId, callback)()
        }
    }

    /**
     * This is the explicit player id variant; ConsumeOrderCoroutine gets the id directly instead
     * of reading the reference holder.
     */
    override fun consumeAsync(orderId: String, playerId: String, callback: ConsumeCallback) {
        scope.launch {
            ConsumeOrderCoroutine(this@OrdersClient, orderId, playerId, callback)()
        }
    }

    override fun getAsync(
        orderId: String,
        callback: OrderCallback
    ) {
        scope.launch {
            // get already moves to the I/O dispatcher, so the only hop here is the switch to Main
            // for the callback.
            val result = get(orderId)
            withContext(Dispatchers.Main) {
                when (result) {
                    is ApiResult.Success -> {
                        callback.onSuccess(result.value)
                    }

                    is ApiResult.Failure -> {
                        callback.onError(result.error)
                    }
                }
            }
        }
    }

    override fun getUnconsumedAsync(callback: OrderListCallback) {
        scope.launch {
            // Going through getUnconsumed means an unset player id reaches the callback as onError
            // with PlayerIdNotSet instead of running the task.
            val result = getUnconsumed()
            withContext(Dispatchers.Main) {
                when (result) {
                    is ApiResult.Success -> {
                        callback.onSuccess(result.value)
                    }

                    is ApiResult.Failure -> {
                        callback.onError(result.error)
                    }
                }
            }
        }
    }

    override fun getUnconsumedAsync(
        playerId: String,
        callback: OrderListCallback
    ) {
        scope.launch {
            // Unlike the overload above, this one uses the supplied player id as given and never
            // reads the reference holder.
            val result = withContext(repository.ioDispatcher) {
                GetUnconsumedOrdersTask(repository, playerId)()
            }
            withContext(Dispatchers.Main) {
                when (result) {
                    is ApiResult.Success -> {
                        callback.onSuccess(result.value)
                    }

                    is ApiResult.Failure -> {
                        callback.onError(result.error)
                    }
                }
            }
        }
    }

    override suspend fun consume(orderId: String): ApiResult<Unit> {
        // The player id is read on every call, so an id set after construction is picked up. A
        // null id returns a failure without dispatching to I/O.
        val playerId = playerRepository.reference.get()
        return if (playerId == null)
            ApiResult.Failure(ApiError.PlayerIdNotSet)
        else withContext(repository.ioDispatcher) {
            ConsumeOrderAction(repository, orderId, playerId)()
        }
    }

    override suspend fun consume(orderId: String, userId: String): ApiResult<Unit> {
        // This does the same action as consume(orderId), but the caller's id replaces the stored
        // player id, so a PlayerIdNotSet failure cannot occur here.
        return withContext(repository.ioDispatcher) {
            ConsumeOrderAction(repository, orderId, userId)()
        }
    }

    override suspend fun get(orderId: String): ApiResult<Order> =
        withContext(repository.ioDispatcher) {
            GetOrderTask(repository, orderId)()
        }

    override suspend fun getUnconsumed(): ApiResult<List<String>> {
        // This follows the same null check as consume, so both calls fail the same way when no
        // player id has been set.
        val playerId = playerRepository.reference.get()
        return if (playerId == null)
            ApiResult.Failure(ApiError.PlayerIdNotSet)
        else withContext(repository.ioDispatcher) {
            GetUnconsumedOrdersTask(repository, playerId)()
        }
    }

    override suspend fun getUnconsumed(userId: String): ApiResult<List<String>> =
        withContext(repository.ioDispatcher) {
            GetUnconsumedOrdersTask(repository, userId)()
        }

    /**
     * Runs UpdateOrderTask with the order id and request on the I/O dispatcher and returns its
     * ApiResult unchanged.
     */
    override suspend fun update(orderId: String, request: UpdateOrder): ApiResult<Order> =
        withContext(repository.ioDispatcher) {
            UpdateOrderTask(repository, orderId, request)()
        }
}
