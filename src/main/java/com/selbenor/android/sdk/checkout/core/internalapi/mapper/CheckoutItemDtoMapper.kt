/*
 * Converts checkout items between the public CheckoutItem and CheckoutItemDto, copying all five
 * fields one-to-one in each direction.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.mapper

import com.selbenor.android.sdk.checkout.core.api.models.CheckoutItem
import com.selbenor.android.sdk.checkout.core.internalapi.models.CheckoutItemDto

/**
 * This direction goes through CheckoutItem.Builder, while toCheckoutItemDto calls the DTO
 * constructor directly.
 */
internal fun CheckoutItemDto.toCheckoutItem(): CheckoutItem = CheckoutItem.Builder()
    .sku(sku)
    .name(name)
    .description(description)
    .imageUrl(imageUrl)
    .quantity(quantity)
    .build()

internal fun CheckoutItem.toCheckoutItemDto(): CheckoutItemDto = CheckoutItemDto(
    sku = sku,
    name = name,
    description = description,
    imageUrl = imageUrl,
    quantity = quantity
)
