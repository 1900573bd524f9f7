package com.selbenor.android.sdk.internal.core.ui.component.textfield

import androidx.compose.ui.text.input.OffsetMapping

/**
 * Offset mapping for slash-formatted date fields (e.g., MM/YY format).
 * Accounts for the "/" separator added after position 2.
 *
 * @param original The original text (e.g., "1225")
 * @param transformed The transformed text (e.g., "12/25")
 */
internal class SlashOffsetMapping(
    val original: String,
    val transformed: String
) : OffsetMapping {

    override fun originalToTransformed(offset: Int): Int {
        return when {
            offset <= 2 -> offset
            // Offsets past the month move one place right for the slash. With "1225", offset 3
            // maps to 4.
            offset <= original.length -> offset + 1 // Account for "/"
            else -> transformed.length
        }
    }

    override fun transformedToOriginal(offset: Int): Int {
        return when {
            offset <= 2 -> offset
            // Offsets past the end are clamped to the original length.
            offset > transformed.length -> original.length
            // Without a slash, as with "12", offsets map unchanged.
            transformed.contains("/") -> offset - 1 // Account for "/"
            else -> offset
        }
    }
}
