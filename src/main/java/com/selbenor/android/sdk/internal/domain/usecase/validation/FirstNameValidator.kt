/*
 * Returns EmptyFirstNameError when the selected payment method reports first name as required and
 * the field is blank or whitespace only. A null method, or one without the requirement, yields a
 * valid result. No format or length checks are made.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.EmptyFirstNameError
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf

/**
 * Validates the first name:
 * ensures the first-name field is not blank when the selected payment method requires it.
 */
internal object FirstNameValidator {
    fun validate(uiState: PaymentUiState): ValidationResult {
        val selected = uiState.selectedPaymentMethod
        if (
            selected?.isFirstNameRequired() == true &&
            uiState.firstName.isBlank()
        ) {
            val errors = persistentSetOf(EmptyFirstNameError)
            return ValidationResultFactory.createResult(errors, "errors", false, errors)
        }
        return ValidationResult(
            isValid = true,
            errors = persistentSetOf()
        )
    }
}
