package com.selbenor.android.sdk.internal.domain.normalization

/**
 * Interface to normalize user input.
 * Implementations should define how the text is filtered and transformed.
 */
internal interface Normalizer {
    /**
     * Null means no length limit. A negative value makes take, and so normalize, throw.
     */
    val maxLength: Int?

    /**
     * Filters and transforms the input text.
     * @param value The raw input string.
     * @return The normalized string.
     */
    fun normalize(value: String): String {
        // Filtering runs before truncation, so digits-only with max 2 turns "a1b23" into "12".
        return filter(value).let {
            maxLength?.let { max -> it.take(max) } ?: it
        }
    }

    fun filter(value: String): String
}
