/*
 * Adds two CheckoutItem factory functions, one that runs a block on a Builder and one that takes
 * named arguments. Both end in build(), so its sku checks apply, and Java sees them as static
 * methods of CheckoutItemKt.
 */
@file:JvmName("CheckoutItemKt")

package com.selbenor.android.sdk.checkout.core.api.models

@Suppress("FunctionName")
public inline fun CheckoutItem(block: CheckoutItem.Builder.() -> Unit): CheckoutItem {
    return CheckoutItem.Builder().apply(block).build()
}

@Suppress("FunctionName")
public fun CheckoutItem(
    sku: String,
    name: String? = null,
    description: String? = null,
    imageUrl: String? = null,
    quantity: Int? = null,
): CheckoutItem {
    return CheckoutItem.Builder().apply {
        sku(sku)
        name(name)
        description(description)
        imageUrl(imageUrl)
        quantity(quantity)
    }.build()
}
