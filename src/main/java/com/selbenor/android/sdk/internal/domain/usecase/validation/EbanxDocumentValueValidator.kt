/*
 * For payment methods that require a document value, checks in this order: blank value, missing
 * document type, then the per-type pattern. Each failure returns at once with a single error, so a
 * blank value reports EmptyEbanxDocumentValueError even when no type is chosen either. Methods
 * without the requirement, or no selected method, always pass.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.EmptyEbanxDocumentValueError
import com.selbenor.android.sdk.internal.domain.model.InvalidEbanxDocumentValueError
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.validation.document.DocumentTypePatterns
import com.selbenor.android.sdk.internal.ui.validation.document.NotBlankValidator
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf

/**
 * Validates EBANX document-value field:
 * requires a non-empty value and a selected document type, and applies type-specific
 * pattern validation (with fallback to NotBlankValidator).
 */
internal object EbanxDocumentValueValidator {
    fun validate(uiState: PaymentUiState): ValidationResult {
        val selected = uiState.selectedPaymentMethod
        val shouldValidateDocument = selected?.isEbanxDocumentValueRequired() == true
        if (shouldValidateDocument && uiState.ebanxDocumentValue.isBlank()) {
            val errors = persistentSetOf(EmptyEbanxDocumentValueError)
            return ValidationResultFactory.createResult(errors, "errors", false, errors)
        }

        if (shouldValidateDocument) {
            val documentType = uiState.ebanxDocumentType
            // A missing type is reported here as InvalidEbanxDocumentValueError, not as an
            // empty-type error, because no pattern can be chosen without it.
            if (documentType == null) {
                val errors = persistentSetOf(InvalidEbanxDocumentValueError)
                return ValidationResultFactory.createResult(errors, "errors", false, errors)
            }

            val documentValue = uiState.ebanxDocumentValue
            // Picks the validator for this document type from the patterns map. A type with no
            // entry falls back to NotBlankValidator.
            val patternValidator = DocumentTypePatterns.patterns.value[documentType]
            val isValid = patternValidator?.isValid(documentValue) ?: NotBlankValidator.isValid(documentValue)
            if (!isValid) {
                val errors = persistentSetOf(InvalidEbanxDocumentValueError)
                return ValidationResultFactory.createResult(errors, "errors", false, errors)
            }
        }

        return ValidationResult(
            isValid = true,
            errors = persistentSetOf()
        )
    }
}
