package com.selbenor.android.sdk.internal.ui.validation.document

internal interface DocumentValidator {
    // Keeps only letters and digits, dropping separators such as dots, dashes and slashes
    fun normalize(document: String): String {
        // isLetterOrDigit is Unicode-aware, so non-ASCII letters and digits are kept.
        return document.filter { it.isLetterOrDigit() }
    }

    fun isValid(document: String): Boolean
    fun format(document: String): String
}
