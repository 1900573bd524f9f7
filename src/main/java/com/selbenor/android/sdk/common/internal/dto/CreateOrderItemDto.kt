/*
 * One item of an order-creation request. Only sku is required; the other fields default to null,
 * and imageUrl travels as image_url.
 */
package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CreateOrderItemDto(
    val sku: String,
    val name: String? = null,
    val description: String? = null,
    @SerialName("image_url")
    val imageUrl: String? = null,
    val quantity: Int? = null
)
