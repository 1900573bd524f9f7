/*
 * Pairs an amount, kept both as a BigInteger and as a BigDecimal, with currency and display
 * strings, and compares all four by value.
 */
package com.selbenor.android.sdk.common.api.models.item

import java.math.BigDecimal
import java.math.BigInteger

class ItemPrice(
    val amount: BigInteger,
    val amountDecimal: BigDecimal,
    val currency: String,
    val display: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ItemPrice

        if (amount != other.amount) return false
        // BigDecimal.equals also compares scale, so amounts of 1.0 and 1.00 make the prices
        // unequal; hashCode is consistent because BigDecimal.hashCode also depends on scale.
        if (amountDecimal != other.amountDecimal) return false
        if (currency != other.currency) return false
        if (display != other.display) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + amountDecimal.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + display.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemPrice(amount=$amount, amountDecimal=$amountDecimal, currency='$currency', display='$display')"
    }
}
