/*
 * Pairs an id with a base Price and a LocalPrice. Equality and hashing delegate to those nested
 * classes, so two price points match only when the id and every nested field match.
 */
package com.selbenor.android.sdk.common.api.models.pricepoint

class PricePoint(
    val id: String,
    val basePrice: Price,
    val localPrice: LocalPrice
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PricePoint
        if (id != other.id) return false
        if (basePrice != other.basePrice) return false
        if (localPrice != other.localPrice) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash folds the three field hashes with the 31 multiplier, over the same fields that
        // equals compares.
        var result = id.hashCode()
        result = 31 * result + basePrice.hashCode()
        result = 31 * result + localPrice.hashCode()
        return result
    }

    override fun toString(): String {
        return "PricePoint(id='$id', basePrice=$basePrice, localPrice=$localPrice)"
    }
}
