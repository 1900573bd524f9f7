/*
 * Holds the country and the base and local currency strings that go with a list of price points.
 * Equality and hashing cover all three strings.
 */
package com.selbenor.android.sdk.common.api.models.pricepoint

class PricePointsContext(
    val country: String,
    val baseCurrency: String,
    val localCurrency: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PricePointsContext
        // Comparison is exact and case-sensitive, so strings that differ only in letter case are
        // not equal.
        if (country != other.country) return false
        if (baseCurrency != other.baseCurrency) return false
        if (localCurrency != other.localCurrency) return false
        return true
    }

    override fun hashCode(): Int {
        var result = country.hashCode()
        result = 31 * result + baseCurrency.hashCode()
        result = 31 * result + localCurrency.hashCode()
        return result
    }

    override fun toString(): String {
        return "PricePointsContext(country='$country', baseCurrency='$baseCurrency', localCurrency='$localCurrency')"
    }
}
