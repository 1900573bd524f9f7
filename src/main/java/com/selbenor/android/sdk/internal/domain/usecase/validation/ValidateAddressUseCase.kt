/*
 * Gathers every billing-address check into one result. The region, first line, second line, city
 * and postal code validators each run on the same UI state, and a blank country code then adds
 * EmptyCountryError. All of their errors go into one set, so an error object reported twice
 * appears only once. An empty set gives a valid result; anything else gives an invalid one that
 * carries every collected error.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.EmptyCountryError
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toPersistentSet

/**
 * Only returns address-related errors
 */
internal class ValidateAddressUseCase(
    private val validateAddress1UseCase: ValidateAddress1UseCase,
    private val validateAddress2UseCase: ValidateAddress2UseCase,
    private val validateCityUseCase: ValidateCityUseCase,
    private val postalCodeValidator: PostalCodeValidator,
    private val fieldValidator: FieldValidator,
    private val regionValidator: RegionValidator,
) {
    fun validate(uiState: PaymentUiState): ValidationResult {
        val errors = mutableSetOf<Any>()

        // Each check runs whatever the earlier ones found, so the caller gets all address errors
        // at once; mutableSetOf keeps them in this insertion order.
        errors.addAll(regionValidator.validate(uiState).errors)
        errors.addAll(validateAddress1UseCase.validate(uiState).errors)
        errors.addAll(validateAddress2UseCase.validate(uiState).errors)
        errors.addAll(validateCityUseCase.validate(uiState).errors)
        errors.addAll(postalCodeValidator.validate(uiState).errors)
        errors.addAll(
            (if (uiState.countryCode.isBlank())
                ValidationResultFactory.createResult(
                    fieldErrors = persistentSetOf<EmptyCountryError>(EmptyCountryError),
                    name = "errors",
                    isValid = false,
                    errors = persistentSetOf<EmptyCountryError>(EmptyCountryError)
                )
            else
                ValidationResult(isValid = true, errors = persistentSetOf())).errors
        )

        // Only an empty set gives isValid true.
        return if (errors.isEmpty()) {
            ValidationResult(isValid = true, errors = persistentSetOf())
        } else {
            val allErrors = errors.toPersistentSet()
            ValidationResultFactory.createResult(
                fieldErrors = allErrors,
                name = "errors",
                isValid = false,
                errors = allErrors,
            )
        }
    }
}
