/*
 * Holds the input for creating an order: a required player id and item list, plus optional
 * metadata, template id, return URL, locale, redirect settings and UI settings, all read-only
 * after construction. Equality and hashing cover every field, so two separately built requests
 * with the same contents compare equal and can serve as map or set keys.
 */
package com.selbenor.android.sdk.common.api.models.order

import com.selbenor.android.sdk.common.api.models.common.Locale

class CreateOrder(
    val playerId: String,
    val items: List<CreateOrderItem>,
    val metadata: Map<String, String>? = null,
    val priceTemplateId: String? = null,
    val backToGameUrl: String? = null,
    val locale: Locale? = null,
    val redirectSettings: CreateRedirectSettings? = null,
    val uiSettings: CreateUiSettings? = null
) {
    /**
     * The exact-class check rejects null and other types before the cast. Items compare element by
     * element in list order using CreateOrderItem.equals, while metadata compares as a map
     * regardless of entry order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as CreateOrder

        if (playerId != other.playerId) return false
        if (items != other.items) return false
        if (metadata != other.metadata) return false
        if (priceTemplateId != other.priceTemplateId) return false
        if (backToGameUrl != other.backToGameUrl) return false
        if (locale != other.locale) return false
        if (redirectSettings != other.redirectSettings) return false
        if (uiSettings != other.uiSettings) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, and each null optional adds
     * 0, so equal requests always hash alike.
     */
    override fun hashCode(): Int {
        var result = playerId.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + (metadata?.hashCode() ?: 0)
        result = 31 * result + (priceTemplateId?.hashCode() ?: 0)
        result = 31 * result + (backToGameUrl?.hashCode() ?: 0)
        result = 31 * result + (locale?.hashCode() ?: 0)
        result = 31 * result + (redirectSettings?.hashCode() ?: 0)
        result = 31 * result + (uiSettings?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CreateOrder(playerId='$playerId', items=$items, metadata=$metadata, priceTemplateId=$priceTemplateId, backToGameUrl=$backToGameUrl, locale=$locale, redirectSettings=$redirectSettings, uiSettings=$uiSettings)"
    }
}
