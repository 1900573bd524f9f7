/*
 * Validates a document by regex after stripping everything but letters and digits, and can
 * optionally reformat it. format applies the replacement to every match of replacementPattern in
 * the normalized text.
 */
package com.selbenor.android.sdk.internal.ui.validation.document

import kotlin.text.Regex

internal class RegexValidator(
    private val validationRegex: Regex,
    private val replacementPattern: Regex? = null,
    private val replacement: String? = null
) : DocumentValidator {
    override fun format(document: String): String {
        val normalizedDocument = normalize(document)

        // Reformat only when both the pattern and its replacement are present
        return replacementPattern?.let { rp ->
            replacement?.let { r ->
                rp.replace(normalizedDocument, r)
            }
        } ?: normalizedDocument
    }

    /**
     * matches needs the whole normalized string to match, so an unanchored regex still rejects
     * extra characters.
     */
    override fun isValid(document: String): Boolean {
        return validationRegex.matches(normalize(document))
    }
}
