/*
 * Returns EmptyEbanxDocumentTypeError when the selected payment method reports that a document
 * type is required and none has been chosen. A null method, or one that does not require a type,
 * always yields a valid result with no errors.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.EmptyEbanxDocumentTypeError
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf

/**
 * Validates EBANX document-type field:
 * when the selected payment method requires a document type, one must be selected.
 */
internal object EbanxDocumentTypeValidator {
    fun validate(uiState: PaymentUiState): ValidationResult {
        val selected = uiState.selectedPaymentMethod
        if (
            selected?.isEbanxDocumentTypeRequired() == true &&
            uiState.ebanxDocumentType == null
        ) {
            val errors = persistentSetOf(EmptyEbanxDocumentTypeError)
            return ValidationResultFactory.createResult(errors, "errors", false, errors)
        }
        return ValidationResult(
            isValid = true,
            errors = persistentSetOf()
        )
    }
}
