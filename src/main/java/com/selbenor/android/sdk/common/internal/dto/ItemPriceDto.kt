/*
 * Serializable price carrying a whole-number amount, a decimal amount mapped to the amount_decimal
 * key, a currency and display text, with custom serializers for both big-number fields.
 */
package com.selbenor.android.sdk.common.internal.dto

import com.selbenor.android.sdk.common.internalapi.serializer.BigDecimalSerializer
import com.selbenor.android.sdk.common.internalapi.serializer.BigIntegerSerializer
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ItemPriceDto(
    @Serializable(with = BigIntegerSerializer::class)
    val amount: BigInteger,

    @Serializable(with = BigDecimalSerializer::class)
    @SerialName("amount_decimal")
    val amountDecimal: BigDecimal,

    val currency: String,
    val display: String
) {
    /**
     * Folds the four fields in declaration order as ((a*31+b)*31+c)*31+d, with Int overflow
     * wrapping; BigDecimal hashing depends on scale, so 1.0 and 1.00 give different results.
     */
    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + amountDecimal.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + display.hashCode()
        return result
    }
}
