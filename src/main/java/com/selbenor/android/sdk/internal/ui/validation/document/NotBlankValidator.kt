/*
 * Accepts any text with a non-whitespace character and returns it unchanged, separators included.
 */
package com.selbenor.android.sdk.internal.ui.validation.document

internal object NotBlankValidator : DocumentValidator {
    override fun isValid(document: String): Boolean {
        return document.isNotBlank()
    }

    override fun format(document: String): String {
        return document
    }
}
