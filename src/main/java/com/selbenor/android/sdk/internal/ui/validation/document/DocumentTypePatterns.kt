/*
 * Maps document types to validators, built on the first forType call, and falls back to
 * NotBlankValidator for any type without an entry.
 */
package com.selbenor.android.sdk.internal.ui.validation.document

import com.selbenor.android.sdk.internal.domain.model.ebanx.EbanxDocumentType

/** The validator of each EBANX document type; a type without one only needs a value. */
internal object DocumentTypePatterns {
    val patterns: Lazy<Map<EbanxDocumentType, DocumentValidator>> = lazy {
        // The regex entries are digits only: AR_DNI accepts 1234567 or 12345678 but not 123456,
        // and AR_CUIT and AR_CUIL need exactly eleven digits.
        mapOf(
            EbanxDocumentType.BR_CPF to CpfValidator,
            EbanxDocumentType.BR_CNPJ to CnpjValidator,
            EbanxDocumentType.AR_DNI to RegexValidator(Regex("^\\d{7,8}$")),
            EbanxDocumentType.AR_CUIT to RegexValidator(Regex("^\\d{11}$")),
            EbanxDocumentType.AR_CUIL to RegexValidator(Regex("^\\d{11}$")),
            EbanxDocumentType.UY_CI to RegexValidator(Regex("^\\d{6,8}$")),
        )
    }

    fun forType(type: EbanxDocumentType): DocumentValidator = patterns.value[type] ?: NotBlankValidator
}
