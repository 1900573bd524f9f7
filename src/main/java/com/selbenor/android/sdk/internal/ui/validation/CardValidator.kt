package com.selbenor.android.sdk.internal.ui.validation

/** Checks a card number (or a part of it); the companion checks that a value is all digits. */
interface CardValidator {
    fun isValid(pan: String): Boolean

    companion object : CardValidator {
        override fun isValid(pan: String): Boolean = isNumeric(pan)

        fun isNumeric(value: String): Boolean = value.isNotEmpty() && value.all { it in '0'..'9' }
    }
}

/** A PAN the issuer registry can look up: digits only. */
fun isValidPan(pan: String): Boolean = CardValidator.isNumeric(pan)
