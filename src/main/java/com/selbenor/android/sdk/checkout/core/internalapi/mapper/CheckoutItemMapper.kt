/*
 * Turns a CheckoutItem into the order model's CreateOrderItem, copying sku, name, description,
 * imageUrl and quantity unchanged.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.mapper

import com.selbenor.android.sdk.checkout.core.api.models.CheckoutItem
import com.selbenor.android.sdk.common.api.models.order.CreateOrderItem

internal fun CheckoutItem.toCreateOrderItem(): CreateOrderItem = CreateOrderItem(
    sku = sku,
    name = name,
    description = description,
    imageUrl = imageUrl,
    quantity = quantity
)
