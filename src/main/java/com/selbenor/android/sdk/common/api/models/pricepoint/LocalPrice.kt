/*
 * Holds a price as an integer amount, a decimal amount and a display string. Equality and hashing
 * cover all three fields, so equal instances give equal hashes and can be used as map keys or set
 * members.
 */
package com.selbenor.android.sdk.common.api.models.pricepoint

import java.math.BigDecimal
import java.math.BigInteger

class LocalPrice(
    val amount: BigInteger,
    val amountDecimal: BigDecimal,
    val display: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LocalPrice
        if (amount != other.amount) return false
        // BigDecimal equality includes scale, so amounts of 1.0 and 1.00 make two prices unequal.
        if (amountDecimal != other.amountDecimal) return false
        if (display != other.display) return false
        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + amountDecimal.hashCode()
        result = 31 * result + display.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalPrice(amount=$amount, amountDecimal=$amountDecimal, display='$display')"
    }
}
