/*
 * Checks the billing city. When the billing address config requires it and the entered text is
 * blank (empty or whitespace only), the result is invalid with CityError; otherwise it is valid
 * with no errors.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.CityError
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf

internal object ValidateCityUseCase {
    fun validate(uiState: PaymentUiState): ValidationResult {
        val isRequired = uiState.billingAddressConfig.isCityRequired()
        // Whitespace-only input, such as two spaces, counts as blank and fails.
        return if (isRequired && uiState.city.isBlank()) {
            val errors = persistentSetOf<CityError>(CityError)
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
