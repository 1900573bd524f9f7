/*
 * Groups per card brand its patterns, allowed PAN and CVC lengths, and the validator for its
 * numbers.
 */
package com.selbenor.android.sdk.internal.ui.validation.card

import com.selbenor.android.sdk.internal.ui.validation.CardValidator

import com.selbenor.android.sdk.internal.domain.model.card.CardBrand

internal data class IssuerData(
    val patterns: List<IssuerPattern>,
    val cardType: CardBrand,
    val panLengths: Set<Int>,
    val cvcLengths: Set<Int>,
    val cardNumberValidator: CardValidator,
)
