package com.selbenor.android.sdk.internal.core.ui.component.textfield

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * VisualTransformation that formats card numbers with spaces every four digits.
 *
 * Example: "4242424242424242" → "4242 4242 4242 4242 "
 *
 * Maximum input: 19 digits
 * Maximum output: 23 characters (19 digits + 4 spaces)
 */
internal class CardNumberVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // Only the first 19 characters are shown; anything longer stays in the field's value but
        // is not displayed.
        val trimmed = if (text.text.length > 19) {
            text.text.substring(0, 19)
        } else {
            text.text
        }

        var formattedNumber = ""
        for (i in trimmed.indices) {
            formattedNumber += trimmed[i]
            // Add space after every 4 digits
            if (i % 4 == 3) {
                // A space also follows a final complete group, so "42424242" shows as "4242 4242 "
                // with a trailing space.
                formattedNumber += " "
            }
        }

        return TransformedText(
            AnnotatedString(formattedNumber),
            CardNumberOffsetMapping()
        )
    }
}
