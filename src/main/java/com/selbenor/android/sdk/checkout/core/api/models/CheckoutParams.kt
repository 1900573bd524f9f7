/*
 * Holds the read-only checkout parameters and a mutable builder that collects them. Each value can
 * be set through a nullable property or through a chainable method that returns the same builder.
 * Both write the same private backing field, so the last write wins. Nothing is validated until
 * build() runs. build() checks items and playerId, then passes every field by position to
 * CheckoutParamsImpl. The builder keeps its fields after build(), so a second build() sees the
 * same values.
 */
package com.selbenor.android.sdk.checkout.core.api.models

import com.selbenor.android.sdk.checkout.core.internal.models.CheckoutParamsImpl
import com.selbenor.android.sdk.common.api.models.common.Locale

interface CheckoutParams {
    val backToGameUrl: String?
    val customMessage: String?
    val items: List<CheckoutItem>
    val locale: Locale?
    val metadata: Map<String, String>?
    @Deprecated(
        "Use Selbenor.setPlayerId() instead. PlayerId will be resolved from stored value. " +
                "Will be removed in version 1.12.",
        ReplaceWith("")
    )
    /**
     * Although deprecated, the builder still stores this value and build() still passes it on;
     * null means it was never set.
     */
    val playerId: String?
    val priceTemplateId: String?
    val redirectSettings: RedirectSettings?
    val uiSettings: UiSettings?

    class Builder {
        // All backing fields start null, and _items is the only one that must be set before
        // build().
        private var _backToGameUrl: String? = null
        private var _items: List<CheckoutItem>? = null
        private var _locale: Locale? = null
        private var _customMessage: String? = null
        private var _priceTemplateId: String? = null
        private var _redirectSettings: RedirectSettings? = null
        private var _uiSettings: UiSettings? = null
        private var _metadata: Map<String, String>? = null
        private var _playerId: String? = null

        var backToGameUrl: String?
            get() = _backToGameUrl
            set(value) { _backToGameUrl = value }

        // This setter accepts null, unlike items(), so assigning null here makes a later build()
        // throw.
        var items: List<CheckoutItem>?
            get() = _items
            set(value) { _items = value }

        var locale: Locale?
            get() = _locale
            set(value) { _locale = value }

        var customMessage: String?
            get() = _customMessage
            set(value) { _customMessage = value }

        var priceTemplateId: String?
            get() = _priceTemplateId
            set(value) { _priceTemplateId = value }

        var redirectSettings: RedirectSettings?
            get() = _redirectSettings
            set(value) { _redirectSettings = value }

        var uiSettings: UiSettings?
            get() = _uiSettings
            set(value) { _uiSettings = value }

        var metadata: Map<String, String>?
            get() = _metadata
            set(value) { _metadata = value }

        @Deprecated(
            "Use Selbenor.setPlayerId() instead. Will be removed in version 1.12.",
            ReplaceWith("")
        )
        var playerId: String?
            get() = _playerId
            set(value) { _playerId = value }

        fun backToGameUrl(backToGameUrl: String?) = apply { _backToGameUrl = backToGameUrl }
        fun items(items: List<CheckoutItem>) = apply { _items = items }
        fun locale(locale: Locale?) = apply { _locale = locale }
        fun customMessage(customMessage: String?) = apply { _customMessage = customMessage }
        fun priceTemplateId(priceTemplateId: String?) = apply { _priceTemplateId = priceTemplateId }
        fun redirectSettings(redirectSettings: RedirectSettings?) = apply { _redirectSettings = redirectSettings }
        fun uiSettings(uiSettings: UiSettings?) = apply { _uiSettings = uiSettings }
        fun metadata(metadata: Map<String, String>?) = apply { _metadata = metadata }

        @Deprecated(
            "Use Selbenor.setPlayerId() instead. Will be removed in version 1.12.",
            ReplaceWith("")
        )
        // This takes a non-null String, but a blank value is only rejected later, in build().
        fun playerId(playerId: String) = apply { _playerId = playerId }

        fun build(): CheckoutParams {
            // An unset items throws IllegalStateException, while an empty list fails the next
            // check with IllegalArgumentException instead.
            val itemsValue = _items ?: throw IllegalStateException("items are required")
            require(itemsValue.isNotEmpty()) { "items cannot be empty" }
            // Null passes, while "" or "  " throws IllegalArgumentException; the !! runs only
            // after the null test has failed.
            require(_playerId == null || _playerId!!.isNotBlank()) { "playerId cannot be blank" }

            // The arguments are positional and several share the type String?, so reordering them
            // here or in CheckoutParamsImpl would swap values without a compile error.
            return CheckoutParamsImpl(
                itemsValue,
                _playerId,
                _metadata,
                _priceTemplateId,
                _locale,
                _customMessage,
                _backToGameUrl,
                _redirectSettings,
                _uiSettings,
            )
        }
    }
}
