package com.selbenor.android.sdk.common.internal.service

import com.selbenor.android.sdk.common.internal.dto.ApiLocaleDto
import com.selbenor.android.sdk.common.internal.dto.CreateOrderDto
import com.selbenor.android.sdk.common.internal.dto.ItemPriceReadDto
import com.selbenor.android.sdk.common.internal.dto.OrderDto
import com.selbenor.android.sdk.common.internal.dto.PlatformDto
import com.selbenor.android.sdk.common.internal.dto.PricePointsResponseDto
import com.selbenor.android.sdk.common.internal.dto.UpdateOrderRequestDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for Selbenor SDK API endpoints.
 *
 * Defines all HTTP endpoints used by the SDK to communicate with the Selbenor backend.
 * Uses Retrofit with Kotlin coroutines for async operations.
 *
 * Used by repository classes such as [PricePointsRepository].
 */
internal interface ApiService {

    // ========== Order endpoints ==========

    /**
     * Creates a new purchase order.
     *
     * POST /sdk/v1/orders
     *
     * @param request Order creation request
     * @return Response with the order
     */
    @POST("sdk/v1/orders")
    suspend fun createOrder(
        @Body createOrderDto: CreateOrderDto
    ): Response<OrderDto>

    /**
     * Updates an existing order.
     *
     * PATCH /sdk/v1/orders/{order_id}
     *
     * @param orderId The order identifier to update
     * @param request Update request
     * @return Response with updated Order
     */
    @PATCH("sdk/v1/orders/{order_id}")
    suspend fun updateOrder(
        @Path("order_id") orderId: String,
        @Body updateOrderRequestDto: UpdateOrderRequestDto
    ): Response<OrderDto>

    /**
     * Gets an order by ID.
     *
     * GET /sdk/v1/orders/{order_id}
     *
     * @param orderId The order identifier
     * @return Response with Order
     */
    @GET("sdk/v1/orders/{order_id}")
    suspend fun getOrder(
        @Path("order_id") orderId: String
    ): Response<OrderDto>

    /**
     * Consumes an order.
     *
     * POST /sdk/v1/orders/{order_id}/consume
     *
     * @param orderId The order identifier to consume
     * @param playerId The player identifier
     * @return Response with no body
     */
    @POST("sdk/v1/orders/{order_id}/consume")
    suspend fun consumeOrder(
        @Path("order_id") orderId: String,
        @Query("player_id") playerId: String
    ): Response<Unit>

    /**
     * Gets unconsumed orders for a player.
     *
     * GET /sdk/v1/orders/unconsumed
     *
     * @param playerId The player identifier
     * @return Response with a list of order IDs
     */
    @GET("sdk/v1/orders/unconsumed")
    suspend fun getUnconsumedOrders(
        @Query("player_id") playerId: String,
    ): Response<List<String>>

    // ========== Item endpoints ==========

    /**
     * Gets items for the given SKUs.
     *
     * GET /sdk/v1/items
     *
     * @param locale Locale for the prices
     * @param skus Comma-separated list of SKU IDs
     * @param platform Platform filter
     * @return Response with a list of ItemPrice
     */
    @GET("sdk/v1/items")
    suspend fun getItems(
        @Query("skus") skus: String,
        @Query("locale") locale: ApiLocaleDto,
        @Query("platform") platform: PlatformDto,
    ): Response<List<ItemPriceReadDto>>

    // ========== Price point endpoints ==========

    /**
     * Gets all price points with localized prices.
     *
     * GET /sdk/v1/price_points
     *
     * @param locale Optional locale for price localization
     * @param platform Platform identifier for price points
     * @return Response with the price points and their context
     */
    @GET("sdk/v1/price_points")
    suspend fun getPricePoints(
        @Query("locale") locale: ApiLocaleDto?,
        @Query("platform") platform: PlatformDto
    ): Response<PricePointsResponseDto>
}
