/*
 * A price point pairs a base price with a local price. Each gives a BigInteger amount and a
 * BigDecimal amount_decimal, both read through the exact-text serializers so neither loses digits.
 */
package com.selbenor.android.sdk.common.internal.dto

import com.selbenor.android.sdk.common.internalapi.serializer.BigDecimalSerializer
import com.selbenor.android.sdk.common.internalapi.serializer.BigIntegerSerializer
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both prices are required, so a response missing either fails to decode.
 */
@Serializable
internal data class PricePointDto(
    val id: String,
    @SerialName("base_price")
    val basePrice: PriceDto,
    @SerialName("local_price")
    val localPrice: LocalPriceDto
)

/**
 * amount and amount_decimal come from separate JSON fields; nothing here checks that they agree.
 */
@Serializable
internal data class PriceDto(
    @Serializable(with = BigIntegerSerializer::class)
    val amount: BigInteger,
    @Serializable(with = BigDecimalSerializer::class)
    @SerialName("amount_decimal")
    val amountDecimal: BigDecimal
)

/**
 * Same as PriceDto plus display, a string kept apart from the numbers.
 */
@Serializable
internal data class LocalPriceDto(
    @Serializable(with = BigIntegerSerializer::class)
    val amount: BigInteger,
    @Serializable(with = BigDecimalSerializer::class)
    @SerialName("amount_decimal")
    val amountDecimal: BigDecimal,
    val display: String
)
