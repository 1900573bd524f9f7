/*
 * Checks and formats eleven-digit documents in the same way. Input is stripped to letters and
 * digits and must be eleven digits that are not all equal. The last two digits are then compared
 * with check digits computed from the first nine and the first ten.
 */
package com.selbenor.android.sdk.internal.ui.validation.document

import kotlin.text.Regex

internal object CpfValidator : DocumentValidator {
    private val CPF_PATTERN = Regex("^\\d{11}$")
    private val FORMAT_PATTERN = Regex("""(\d{3})(\d{3})(\d{3})(\d{2})""")

    // Modulo-11 check digit with weights descending from length + 1
    private fun String.checkDigit(): Int {
        // Weights fall to 2 at the last character: a nine-digit prefix uses 10 down to 2, and a
        // ten-digit prefix uses 11 down to 2.
        val remainder = this.mapIndexed { index, c ->
            c.toString().toInt() * (length + 1 - index)
        }.sum() % 11
        return if (remainder < 2) 0 else 11 - remainder
    }

    private fun String.validateCheckDigits(): Boolean {
        val calculatedDigit1 = this.substring(0, 9).checkDigit()
        val calculatedDigit2 = this.substring(0, 10).checkDigit()
        val providedCheckDigits = this.substring(9, 11)

        return providedCheckDigits == "$calculatedDigit1$calculatedDigit2"
    }

    override fun format(document: String): String = normalize(document).replace(FORMAT_PATTERN, "$1.$2.$3-$4")

    override fun isValid(document: String): Boolean {
        val cpf = normalize(document)

        if (!CPF_PATTERN.matches(cpf) || cpf.all { it == cpf[0] }) return false

        return try {
            cpf.validateCheckDigits()
        } catch (_: NumberFormatException) {
            false
        }
    }
}
