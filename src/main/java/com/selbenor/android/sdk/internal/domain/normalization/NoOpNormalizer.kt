/*
 * Returns the input unchanged; with a null maxLength, normalize returns it unchanged too.
 */
package com.selbenor.android.sdk.internal.domain.normalization

internal data object NoOpNormalizer : Normalizer {
    override val maxLength: Int? = null

    override fun filter(value: String): String {
        return value
    }
}
