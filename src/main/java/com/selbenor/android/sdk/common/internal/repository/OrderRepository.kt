/*
 * Sends order requests to the backend through ApiService and returns their results as SDK-level
 * values. Each method switches to ioDispatcher and hands ApiCaller a label, a lambda that makes
 * the service call and, for create, get and update, OrderDto::toOrder to turn the response into an
 * order model. createOrder translates the public CreateOrder model into CreateOrderDto before
 * sending it. getUnconsumedOrders goes through executeBlock instead and gets no mapper. The class
 * holds no state between calls beyond its two collaborators and the dispatcher.
 */
package com.selbenor.android.sdk.common.internal.repository

import com.selbenor.android.sdk.common.api.models.order.CreateOrder
import com.selbenor.android.sdk.common.api.models.order.CreateRedirectMode
import com.selbenor.android.sdk.common.api.models.order.CreateUiMode
import com.selbenor.android.sdk.common.api.models.order.UpdateOrder
import com.selbenor.android.sdk.common.internal.dto.CreateOrderDto
import com.selbenor.android.sdk.common.internal.dto.CreateOrderItemDto
import com.selbenor.android.sdk.common.internal.dto.CreateRedirectSettingsDto
import com.selbenor.android.sdk.common.internal.dto.CreateUiSettingsDto
import com.selbenor.android.sdk.common.internal.dto.OrderDto
import com.selbenor.android.sdk.common.internal.dto.PlatformDto
import com.selbenor.android.sdk.common.internal.dto.RedirectModeDto
import com.selbenor.android.sdk.common.internal.dto.UiModeDto
import com.selbenor.android.sdk.common.internal.dto.UpdateOrderRequestDto
import com.selbenor.android.sdk.common.internal.mapper.common.toApiLocaleDto
import com.selbenor.android.sdk.common.internal.mapper.order.toOrder
import com.selbenor.android.sdk.common.internal.network.ApiCaller
import com.selbenor.android.sdk.common.internal.service.ApiService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OrderRepository(
    val apiService: ApiService,
    val apiCallHandler: ApiCaller,
) {
    /**
     * Fixed to Dispatchers.IO rather than injected. Every public method runs its body inside
     * withContext on it, so the caller's own context is restored once the call returns.
     */
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun createOrder(order: CreateOrder) = withContext(ioDispatcher) {
        apiCallHandler
            .execute("Create order", {
                // Optional fields pass through as null via ?. and ?.let, so a CreateOrder with no
                // locale, redirectSettings or uiSettings sends nulls for them, while platform is
                // always set to ANDROID whatever the input.
                apiService.createOrder(
                    createOrderDto = CreateOrderDto(
                        items = order.items.map { item ->
                            CreateOrderItemDto(
                                sku = item.sku,
                                name = item.name,
                                description = item.description,
                                imageUrl = item.imageUrl,
                                quantity = item.quantity,
                            )
                        },
                        playerId = order.playerId,
                        backToGameUrl = order.backToGameUrl,
                        metadata = order.metadata,
                        locale = order.locale?.toApiLocaleDto(),
                        priceTemplateId = order.priceTemplateId,
                        platform = PlatformDto.ANDROID,
                        redirectSettings = order.redirectSettings?.let { model ->
                            CreateRedirectSettingsDto(
                                mode = when (model.mode) {
                                    // The when is used as a value and has no else branch, so a new
                                    // CreateRedirectMode value will not compile until it gets a
                                    // branch here. delaySeconds is copied as given, whichever mode
                                    // is chosen.
                                    CreateRedirectMode.NO_REDIRECT -> RedirectModeDto.NO_REDIRECT
                                    CreateRedirectMode.IMMEDIATE -> RedirectModeDto.IMMEDIATE
                                    CreateRedirectMode.DELAYED -> RedirectModeDto.DELAYED
                                },
                                delaySeconds = model.delaySeconds,
                            )
                        },
                        uiSettings = order.uiSettings?.let { model ->
                            CreateUiSettingsDto(
                                mode = when (model.mode) {
                                    // Maps each CreateUiMode to the UiModeDto of the same name,
                                    // with the same exhaustiveness rule as the redirect mode
                                    // above.
                                    CreateUiMode.AUTO -> UiModeDto.AUTO
                                    CreateUiMode.DARK -> UiModeDto.DARK
                                    CreateUiMode.LIGHT -> UiModeDto.LIGHT
                                },
                            )
                        },
                    ),
                )
            }, OrderDto::toOrder)
    }

    suspend fun getOrder(orderId: String) = withContext(ioDispatcher) {
        apiCallHandler
            .execute("Get order", {
                // orderId is forwarded unchanged, and the response is mapped with the same toOrder
                // as in createOrder.
                apiService.getOrder(orderId = orderId)
            }, OrderDto::toOrder)
    }

    suspend fun getUnconsumedOrders(playerId: String) = withContext(ioDispatcher) {
        // The explicit List<String> type argument fixes the result type, and with no mapper the
        // service's result is returned as it is.
        apiCallHandler.executeBlock<List<String>>("Get unconsumed orders") {
            apiService.getUnconsumedOrders(playerId = playerId)
        }
    }

    suspend fun updateOrder(orderId: String, order: UpdateOrder) = withContext(ioDispatcher) {
        apiCallHandler
            .execute("Update order", {
                // Of UpdateOrder only country goes into the request body, and orderId is passed
                // alongside it as its own argument.
                apiService.updateOrder(
                    orderId = orderId,
                    updateOrderRequestDto = UpdateOrderRequestDto(
                        country = order.country,
                    ),
                )
            }, OrderDto::toOrder)
    }
}
