/*
 * Provides Kotlin-style factories for CheckoutParams: a DSL form that runs a configuration lambda
 * on a fresh Builder, and two named-argument forms that delegate to it. Every path ends in
 * Builder.build(), so the same validation applies and its exceptions reach the caller.
 */
package com.selbenor.android.sdk.checkout.core.api.models

import com.selbenor.android.sdk.common.api.models.common.Locale

/**
 * Because the function is inline, a bare return inside block returns from the enclosing function,
 * and build() is then never called.
 */
inline fun CheckoutParams(block: CheckoutParams.Builder.() -> Unit): CheckoutParams {
    val builder = CheckoutParams.Builder()
    block(builder)
    return builder.build()
}

/**
 * playerId is never assigned here, so build() passes null for it.
 */
fun CheckoutParams(
    items: List<CheckoutItem>,
    metadata: Map<String, String>? = null,
    priceTemplateId: String? = null,
    locale: Locale? = null,
    customMessage: String? = null,
    backToGameUrl: String? = null,
    redirectSettings: RedirectSettings? = null,
    uiSettings: UiSettings? = null
): CheckoutParams = CheckoutParams {
    // Because items is non-null here, the missing-items error cannot occur, but an empty list
    // still fails in build().
    this.items = items
    this.metadata = metadata
    this.priceTemplateId = priceTemplateId
    this.locale = locale
    this.customMessage = customMessage
    this.backToGameUrl = backToGameUrl
    this.redirectSettings = redirectSettings
    this.uiSettings = uiSettings
}

@Deprecated(
    "Use CheckoutParams without playerId and call Selbenor.setPlayerId() instead. " +
            "Will be removed in version 1.12.",
    ReplaceWith("CheckoutParams(items, metadata, priceTemplateId, locale, customMessage, backToGameUrl, redirectSettings, uiSettings)")
)
/**
 * A call that passes a String as the second positional argument resolves to this overload, since
 * the other one expects a Map in that position.
 */
fun CheckoutParams(
    items: List<CheckoutItem>,
    playerId: String,
    metadata: Map<String, String>? = null,
    priceTemplateId: String? = null,
    locale: Locale? = null,
    customMessage: String? = null,
    backToGameUrl: String? = null,
    redirectSettings: RedirectSettings? = null,
    uiSettings: UiSettings? = null
): CheckoutParams = CheckoutParams {
    this.items = items
    // Since playerId is non-null here, build() rejects only a blank value such as "" or "  ".
    this.playerId = playerId
    this.metadata = metadata
    this.priceTemplateId = priceTemplateId
    this.locale = locale
    this.customMessage = customMessage
    this.backToGameUrl = backToGameUrl
    this.redirectSettings = redirectSettings
    this.uiSettings = uiSettings
}
