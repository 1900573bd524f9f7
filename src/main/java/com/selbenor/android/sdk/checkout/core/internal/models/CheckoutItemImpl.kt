/*
 * Immutable value holder for CheckoutItem; sku is non-null, while name, description, imageUrl and
 * quantity may be null.
 */
package com.selbenor.android.sdk.checkout.core.internal.models

import com.selbenor.android.sdk.checkout.core.api.models.CheckoutItem

internal data class CheckoutItemImpl(
    override val sku: String,
    override val name: String?,
    override val description: String?,
    override val imageUrl: String?,
    override val quantity: Int?
) : CheckoutItem
