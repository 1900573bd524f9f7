/*
 * Returns EmptyPostalCodeError when billingAddressConfig marks the postal code as required and the
 * postal field is blank or whitespace only. The requirement comes from the billing address
 * configuration, not the selected payment method, and no format check is made.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.EmptyPostalCodeError
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf

/**
 * Validates the postal code:
 * the postal code is required when the billing address configuration asks for it.
 */
internal object PostalCodeValidator {
    fun validate(uiState: PaymentUiState): ValidationResult {
        if (
            uiState.billingAddressConfig.isPostalCodeRequired() &&
            uiState.postal.isBlank()
        ) {
            val errors = persistentSetOf(EmptyPostalCodeError)
            return ValidationResultFactory.createResult(errors, "errors", false, errors)
        }
        return ValidationResult(
            isValid = true,
            errors = persistentSetOf()
        )
    }
}
