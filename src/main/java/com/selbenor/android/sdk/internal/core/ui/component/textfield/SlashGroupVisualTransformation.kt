/*
 * Shows up to eight input characters in slash-separated groups of two, two and four. It passes
 * only the trimmed and formatted lengths to TransformOffsetMapping for cursor mapping.
 */
package com.selbenor.android.sdk.internal.core.ui.component.textfield

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * VisualTransformation that formats up to 8 characters of input with a slash
 * after the second and fourth character: e.g. "15122026" → "15/12/2026".
 */
internal object SlashGroupVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val trimmed = text.text.take(8)
        val formatted = buildString {
            trimmed.forEachIndexed { index, char ->
                append(char)
                // The length check prevents a trailing slash: "1512" becomes "15/12", while
                // "15122" becomes "15/12/2".
                if ((index == 1 || index == 3) && index < trimmed.length - 1) {
                    append("/")
                }
            }
        }
        return TransformedText(
            AnnotatedString(formatted),
            TransformOffsetMapping(trimmed.length, formatted.length)
        )
    }
}
