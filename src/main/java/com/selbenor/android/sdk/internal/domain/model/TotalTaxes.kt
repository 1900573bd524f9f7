package com.selbenor.android.sdk.internal.domain.model

/**
 * Every field may be null; percent is text, not a number.
 */
internal data class TotalTaxes(
    val amount: java.math.BigInteger?,
    val amountAud: java.math.BigInteger?,
    val amountEur: java.math.BigInteger?,
    val currency: Currency?,
    val included: Boolean?,
    val name: String?,
    val percent: String?,
    val type: String?,
    val visible: Boolean?,
)
