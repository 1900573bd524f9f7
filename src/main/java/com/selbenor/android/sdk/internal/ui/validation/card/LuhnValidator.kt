package com.selbenor.android.sdk.internal.ui.validation.card

import com.selbenor.android.sdk.internal.ui.validation.CardValidator

object LuhnValidator : CardValidator {

    /**
    1.	We determine the checksum of all the digits.
    2.	We double all values at odd positions in the card number (starting from the rightmost digit).
    3.	If the result is a two-digit number, we add the digits together.
    4.	The sum of resulting values is the checksum.
    5.	If the checksum is divisible by 10, the number in the card is a credit card number.
     */
    override fun isValid(pan: String): Boolean {
        val digitsOfCard = pan.reversed().map { it.code - 48 }
        // Odd indices after reversing are every second digit from the right. Doubled values are
        // digit-summed, e.g. 8 → 16 → 1 + 6 = 7.
        val sum = digitsOfCard.mapIndexed { index, d -> if (index % 2 == 1) d * 2 else d }.sumOf { d -> d / 10 + d % 10 }
        return sum % 10 == 0
    }
}
