/*
 * Checks the second billing address line. When the billing address config requires it and the
 * entered text is blank (empty or whitespace only), the result is invalid with Address2Error;
 * otherwise it is valid with no errors.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.Address2Error
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf

internal object ValidateAddress2UseCase {
    fun validate(uiState: PaymentUiState): ValidationResult {
        val isRequired = uiState.billingAddressConfig.isAddress2Required
        // Whitespace-only input, such as three spaces, counts as blank and fails.
        return if (isRequired && uiState.address2.isBlank()) {
            val errors = persistentSetOf<Address2Error>(Address2Error)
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
