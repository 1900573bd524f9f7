/*
 * Accepts a card number only if the injected length check passes and its digits then pass a Luhn
 * checksum.
 */
package com.selbenor.android.sdk.internal.ui.validation.card

import com.selbenor.android.sdk.internal.ui.validation.CardValidator

internal class CardNumberValidator(
    private val validator1: LengthCheckedValidator,
) : CardValidator {
    override fun isValid(pan: String): Boolean =
        if (validator1.isValid(pan)) {
            // Luhn checksum: every second digit from the right is doubled
            var sum = 0
            var odd = true
            for (index in pan.indices.reversed()) {
                // Turns the character into its digit value; the rightmost digit is not doubled.
                val digit = (pan[index].code - '0'.code) * if (odd) 1 else 2
                // Adds the product's digit sum, so a doubled 7 (14) adds 5.
                sum += digit / 10 + digit % 10
                odd = odd xor true
            }
            // Example: "18" gives 8 + 2 = 10, so it passes.
            sum % 10 == 0
        } else {
            false
        }
}
