/*
 * One item as the items endpoint returns it, with its type, price, quantity and stacking and
 * currency flags. Only description and imageUrl may be absent.
 */
package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ItemPriceReadDto(
    val sku: String,
    val name: String,
    val description: String? = null,
    val type: ItemTypeDto,
    val price: ItemPriceDto,
    @SerialName("image_url")
    val imageUrl: String? = null,
    val quantity: Int,
    @SerialName("is_stackable")
    val isStackable: Boolean,
    @SerialName("is_currency")
    val isCurrency: Boolean
)
