/*
 * Shows up to four typed characters in MM/YY form. Input past four characters is dropped, and a
 * slash is placed after the first two once a third character exists. SlashOffsetMapping then gets
 * both the trimmed and the formatted string so it can move the cursor across the slash.
 */
package com.selbenor.android.sdk.internal.core.ui.component.textfield

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * VisualTransformation that formats expiry dates as MM/YY.
 *
 * Example: "1225" → "12/25"
 *
 * Maximum input: 4 digits
 * Maximum output: 5 characters (2 digits + "/" + 2 digits)
 */
internal class ExpiryDateVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val trimmed = if (text.text.length > 4) {
            text.text.substring(0, 4)
        } else {
            text.text
        }

        val formatted = when {
            // With two or fewer characters no slash is shown, so "12" stays "12" rather than
            // "12/".
            trimmed.length <= 2 -> trimmed
            else -> {
                val month = trimmed.substring(0, 2)
                val year = trimmed.substring(2)
                "$month/$year"
            }
        }

        return TransformedText(
            AnnotatedString(formatted),
            SlashOffsetMapping(trimmed, formatted)
        )
    }
}
