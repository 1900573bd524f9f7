/*
 * Returns EmptyLastNameError when the selected payment method reports last name as required and
 * the field is blank or whitespace only. A null method, or one without the requirement, yields a
 * valid result. No format or length checks are made.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.EmptyLastNameError
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf

/**
 * Validates the last name:
 * ensures the last-name field is not blank when the selected payment method requires it.
 */
internal object LastNameValidator {
    fun validate(uiState: PaymentUiState): ValidationResult {
        val selected = uiState.selectedPaymentMethod
        if (
            selected?.isLastNameRequired() == true &&
            uiState.lastName.isBlank()
        ) {
            val errors = persistentSetOf(EmptyLastNameError)
            return ValidationResultFactory.createResult(errors, "errors", false, errors)
        }
        return ValidationResult(
            isValid = true,
            errors = persistentSetOf()
        )
    }
}
