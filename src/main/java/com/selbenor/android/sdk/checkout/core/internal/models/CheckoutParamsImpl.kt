/*
 * Data class implementing CheckoutParams; items is the only required field, and player, metadata,
 * price template, locale, message, URL, redirect and UI settings are optional. As a data class,
 * its equality and hashing cover all nine properties, including the items list and the metadata
 * map.
 */
package com.selbenor.android.sdk.checkout.core.internal.models

import com.selbenor.android.sdk.checkout.core.api.models.CheckoutItem
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutParams
import com.selbenor.android.sdk.checkout.core.api.models.RedirectSettings
import com.selbenor.android.sdk.checkout.core.api.models.UiSettings
import com.selbenor.android.sdk.common.api.models.common.Locale

internal data class CheckoutParamsImpl(
    override val items: List<CheckoutItem>,
    override val playerId: String?,
    override val metadata: Map<String, String>?,
    override val priceTemplateId: String?,
    override val locale: Locale?,
    override val customMessage: String?,
    override val backToGameUrl: String?,
    override val redirectSettings: RedirectSettings?,
    override val uiSettings: UiSettings?
) : CheckoutParams
