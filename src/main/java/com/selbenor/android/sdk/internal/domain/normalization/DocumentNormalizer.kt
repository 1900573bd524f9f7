package com.selbenor.android.sdk.internal.domain.normalization

/**
 * Normalizer for generic document number fields.
 * Keeps digits and common separators like '.', '/', '-'.
 */
internal data class DocumentNormalizer(
    val allowedSpecialChars: Set<Char> = setOf('.', '/', '-'),
    override val maxLength: Int? = 20
) : Normalizer {

    /**
     * Letters and spaces are dropped, so "12.345/6-7x" becomes "12.345/6-7". The 20 limit applies
     * after this filtering.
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
