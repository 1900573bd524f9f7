/*
 * Accepts a PAN only when CardIssuerRegistry finds an issuer for it and that issuer's panLengths
 * include the PAN's length.
 */
package com.selbenor.android.sdk.internal.ui.validation.card

import com.selbenor.android.sdk.internal.ui.validation.CardValidator

internal object LengthCheckedValidator : CardValidator {
    override fun isValid(pan: String): Boolean {
        val match = CardIssuerRegistry.findIssuer(pan)

        if (match == null)
            return false
        else
            return match.panLengths.contains(pan.length)
    }

    fun newMatcher() = CardNumberValidator(this)
}
