/*
 * Holds one country string with value-based equals, hashCode and toString. Unlike the other order
 * models shown here, it does not implement Parcelable.
 */
package com.selbenor.android.sdk.common.api.models.order

class UpdateOrder(
    val country: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UpdateOrder

        if (country != other.country) return false

        return true
    }

    override fun hashCode(): Int {
        return country.hashCode()
    }

    override fun toString(): String {
        return "UpdateOrder(country='$country')"
    }
}
