/*
 * Keeps digits, parentheses, plus and minus signs, and drops spaces and every other character; by
 * default there is no length cap.
 */
package com.selbenor.android.sdk.internal.domain.normalization

internal data class PhoneNormalizer(
    val allowedSpecialChars: Set<Char> = setOf('(', ')', '+', '-'),
    override val maxLength: Int? = null
) : Normalizer {

    /**
     * For example, "+1 (555) 12-3" filters to "+1(555)12-3".
     */
    override fun filter(value: String): String {
        return buildString {
            value.forEach { char ->
                if (char.isDigit() || char in allowedSpecialChars) {
                    append(char)
                }
            }
        }
    }
}
