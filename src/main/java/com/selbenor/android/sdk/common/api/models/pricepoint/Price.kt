/*
 * Holds a price as an integer amount and a decimal amount, and compares and hashes by both so that
 * equal values give equal hashes.
 */
package com.selbenor.android.sdk.common.api.models.pricepoint

import java.math.BigDecimal
import java.math.BigInteger

class Price(
    val amount: BigInteger,
    val amountDecimal: BigDecimal
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check rejects null and any other type before the cast below.
        if (javaClass != other?.javaClass) return false
        other as Price
        if (amount != other.amount) return false
        if (amountDecimal != other.amountDecimal) return false
        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + amountDecimal.hashCode()
        return result
    }

    override fun toString(): String {
        return "Price(amount=$amount, amountDecimal=$amountDecimal)"
    }
}
