/*
 * Checks and formats fourteen-digit documents. Input is first stripped to letters and digits. It
 * must then be all digits, not one repeated digit, and end in two modulo-11 check digits computed
 * over the first twelve and the first thirteen digits.
 */
package com.selbenor.android.sdk.internal.ui.validation.document

import kotlin.text.Regex

internal object CnpjValidator : DocumentValidator {
    private val WEIGHTS = intArrayOf(
        5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2
    )
    private val CNPJ_PATTERN = Regex("^\\d{14}$")
    private val FORMAT_PATTERN = Regex("""(\d{2})(\d{3})(\d{3})(\d{4})(\d{2})""")

    // Modulo-11 check digit; the 13-digit prefix uses one extra leading weight
    private fun String.checkDigit(): Int {
        val weightsArray = if (length == 13) intArrayOf(6) + WEIGHTS else WEIGHTS
        val remainder = this.mapIndexed { index, c ->
            c.toString().toInt() * weightsArray[index]
        }.sum() % 11
        // Remainders 0 and 1 give digit 0, and any other remainder gives 11 minus it, so a
        // remainder of 7 gives 4 and every result is one digit from 0 to 9.
        return if (remainder < 2) 0 else 11 - remainder
    }

    private fun String.validateCheckDigits(): Boolean {
        val calculatedDigit1 = this.substring(0, 12).checkDigit()
        val calculatedDigit2 = this.substring(0, 13).checkDigit()
        val providedCheckDigits = this.substring(12, 14)

        return providedCheckDigits == "$calculatedDigit1$calculatedDigit2"
    }

    override fun format(document: String): String = normalize(document).replace(FORMAT_PATTERN, "$1.$2.$3/$4-$5")

    override fun isValid(document: String): Boolean {
        val cnpj = normalize(document)

        if (!CNPJ_PATTERN.matches(cnpj) || cnpj.all { it == cnpj[0] }) return false

        return try {
            cnpj.validateCheckDigits()
        } catch (_: NumberFormatException) {
            false
        }
    }
}
