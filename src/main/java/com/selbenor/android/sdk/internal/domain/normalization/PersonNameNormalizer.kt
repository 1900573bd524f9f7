package com.selbenor.android.sdk.internal.domain.normalization

/**
 * Normalizer for person names.
 * Keeps letters and common name separators like ' ', '-', '\'', '.'.
 */
internal data class PersonNameNormalizer(
    val allowedSpecialChars: Set<Char> = setOf(' ', '-', '\'', '.'),
    override val maxLength: Int? = 50
) : Normalizer {

    /**
     * isLetter keeps accented letters but drops digits. Spaces are not trimmed, so "Jo 2" becomes
     * "Jo ".
     */
    override fun filter(value: String): String {
        return buildString {
            value.forEach { char ->
                if (char.isLetter() || char in allowedSpecialChars) {
                    append(char)
                }
            }
        }
    }
}
