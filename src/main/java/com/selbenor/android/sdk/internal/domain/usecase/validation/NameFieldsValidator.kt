package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.EmptyRegionError
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf

/**
 * Validates name fields:
 * first and last name are required when the billing address configuration asks for them.
 */
internal object NameFieldsValidator {
    fun validate(uiState: PaymentUiState): ValidationResult {
        val firstNameInvalid =
            uiState.billingAddressConfig.isRegionRequired() &&
            uiState.region.code.isBlank()
        val lastNameInvalid =
            uiState.billingAddressConfig.isRegionRequired() &&
            uiState.region.name.isBlank()
        if (firstNameInvalid || lastNameInvalid) {
            val errors = persistentSetOf(EmptyRegionError)
            return ValidationResultFactory.createResult(errors, "errors", false, errors)
        }
        return ValidationResult(
            isValid = true,
            errors = persistentSetOf()
        )
    }
}
