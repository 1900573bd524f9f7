/*
 * Checks the first billing address line. When the billing address config requires it and the
 * entered text is blank (empty or whitespace only), the result is invalid with Address1Error;
 * otherwise it is valid with no errors.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.Address1Error
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf

internal object ValidateAddress1UseCase {
    fun validate(uiState: PaymentUiState): ValidationResult {
        val isRequired = uiState.billingAddressConfig.isAddress1Required()
        // Whitespace-only input, such as three spaces, counts as blank and fails.
        return if (isRequired && uiState.address1.isBlank()) {
            val errors = persistentSetOf<Address1Error>(Address1Error)
            ValidationResultFactory.createResult(
                fieldErrors = errors,
                "errors",
                isValid = false,
                errors = errors
            )
        } else {
            ValidationResult(isValid = true, errors = persistentSetOf())
        }
    }
}
