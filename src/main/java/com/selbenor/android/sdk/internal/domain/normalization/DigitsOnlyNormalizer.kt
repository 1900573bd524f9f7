/*
 * Keeps only digit characters from the input; maxLength defaults to null, so normalize does not
 * truncate the result.
 */
package com.selbenor.android.sdk.internal.domain.normalization

internal data class DigitsOnlyNormalizer(
    override val maxLength: Int? = null
) : Normalizer {

    override fun filter(value: String): String {
        // For example, "a1-2" filters to "12".
        return buildString {
            value.forEach { char ->
                if (char.isDigit()) {
                    append(char)
                }
            }
        }
    }
}
