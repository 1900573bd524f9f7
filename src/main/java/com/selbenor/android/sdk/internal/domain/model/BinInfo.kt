package com.selbenor.android.sdk.internal.domain.model

/** What the payment service knows of a card's BIN. */
internal data class BinInfo(
    val bank: String?,
    val bin: String?,
    val category: String?,
    val issuingCountry: String?,
    val issuingCountryAllowed: Boolean?,
    val scheme: String?,
    val type: String?,
)
