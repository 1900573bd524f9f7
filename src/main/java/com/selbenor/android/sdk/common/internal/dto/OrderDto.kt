/*
 * Wire shapes of an order and its items. Money values are BigInteger read through
 * BigIntegerSerializer, so large amounts keep every digit. The first eight order fields are
 * required; the rest default to null when a response omits them.
 */
package com.selbenor.android.sdk.common.internal.dto

import com.selbenor.android.sdk.common.internalapi.serializer.BigIntegerSerializer
import java.math.BigInteger
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * amount is always present, while subtotal and total may be missing and then read as null.
 */
@Serializable
internal data class OrderDto(
    val id: String,
    @SerialName("user_id")
    val userId: String,
    val country: String,
    val items: List<OrderItemDto>,
    @Serializable(with = BigIntegerSerializer::class)
    val amount: BigInteger,
    @SerialName("price_minor_unit")
    val priceMinorUnit: Int,
    val currency: String,
    @SerialName("checkout_url")
    val checkoutUrl: String,
    @SerialName("game_id")
    val gameId: String? = null,
    @Serializable(with = BigIntegerSerializer::class)
    val subtotal: BigInteger? = null,
    val sandbox: Boolean? = null,
    @Serializable(with = BigIntegerSerializer::class)
    val total: BigInteger? = null,
    @SerialName("country_locked")
    val countryLocked: Boolean? = null,
    @SerialName("ui_settings")
    val uiSettings: UiSettingsDto? = null,
    @SerialName("redirect_settings")
    val redirectSettings: RedirectSettingsDto? = null
)

/**
 * An order line: sku through quantity are required, while price, price_minor_unit and image_url
 * may be absent.
 */
@Serializable
internal data class OrderItemDto(
    val sku: String,
    val name: String,
    val description: String,
    val currency: String,
    val quantity: Int,
    @Serializable(with = BigIntegerSerializer::class)
    val price: BigInteger? = null,
    @SerialName("price_minor_unit")
    val priceMinorUnit: Int? = null,
    @SerialName("image_url")
    val imageUrl: String? = null
)
