/*
 * Validates a checkout form snapshot in one pass. validate reads a PaymentUiState and always
 * checks that verification is ready. Only when no payment option is selected does it also run the
 * field validators over the same state and pool their errors. Errors go into one set, so the same
 * error from two validators counts once. An empty set yields a valid result; otherwise the errors
 * become a persistent set and are passed to ValidationResultFactory.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.RetryableFailure
import com.selbenor.android.sdk.internal.domain.model.UnsupportedCardBinError
import com.selbenor.android.sdk.internal.domain.model.VerificationNotReadyError
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.domain.state.ReadyState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toPersistentSet

/**
 * Thin composition: fans each state slice out to per-field validators
 * ([EmailValidator], [EbanxDocumentTypeValidator], …) and merges their results.
 */
internal class CheckoutFormValidator(
    private val validatePhoneUseCase: PhoneNumberFieldValidator,
    private val validateEmailUseCase: EmailValidator,
    private val validateFirstNameUseCase: FirstNameValidator,
    private val validateLastNameUseCase: LastNameValidator,
    private val validateEbanxDocumentTypeUseCase: EbanxDocumentTypeValidator,
    private val validateBillingAddressUseCase: ValidateAddressUseCase,
    private val validateCardNumberUseCase: ValidateCardNumberUseCase,
    private val validateCvcUseCase: ValidateCvcUseCase,
    private val validateExpiryDateUseCase: ExpiryDateValidator,
    private val validateEbanxDocumentValueUseCase: EbanxDocumentValueValidator,
    private val validateDynamicFieldUseCase: DynamicFieldValidator,
) {

    fun validate(uiState: PaymentUiState): ValidationResult {
        val errors = mutableSetOf<Any>()

        // Checked whatever the payment option, so a form with a selected option still fails until
        // verification reaches ReadyState.
        if (uiState.verificationState !is ReadyState) {
            errors.add(VerificationNotReadyError)
        }

        // With a payment option selected, no field validator runs, and only the verification check
        // above can add an error.
        if (uiState.selectedPaymentOption == null) {
            errors.addAll(validateEmailUseCase.validate(uiState).errors)

            // The card-number result is kept in a variable, not just merged, because its isValid
            // flag gates the BIN check below.
            val cardNumberResult = validateCardNumberUseCase.validate(uiState)
            errors.addAll(cardNumberResult.errors)

            // A well-formed card number can still be rejected by its BIN's issuing country.
            val paymentMethod = uiState.selectedPaymentMethod
            // The BIN error is added only when all three conditions hold. A null binInfo adds
            // nothing, and an invalid number never also gets the BIN error.
            if (paymentMethod?.isCard() == true && cardNumberResult.isValid &&
                uiState.binValidationState.binInfo?.issuingCountryAllowed == false
            ) {
                errors.add(UnsupportedCardBinError)
            }

            errors.addAll(validateCvcUseCase.validate(uiState).errors)
            errors.addAll(validateExpiryDateUseCase.validate(uiState).errors)

            errors.addAll(validateFirstNameUseCase.validate(uiState).errors)
            errors.addAll(validateLastNameUseCase.validate(uiState).errors)
            errors.addAll(validateEbanxDocumentTypeUseCase.validate(uiState).errors)
            errors.addAll(validateEbanxDocumentValueUseCase.validate(uiState).errors)

            errors.addAll(validateBillingAddressUseCase.validate(uiState).errors)
            errors.addAll(validatePhoneUseCase.validate(uiState).errors)

            val dynamicFields = uiState.dynamicFieldsState
            val selectedPmCode = paymentMethod?.code()
            // An empty country code is passed to the dynamic validator as null, not as an empty
            // string.
            val selectedCountry = uiState.countryCode.takeIf { it.isNotEmpty() }
            // Each configured dynamic field is validated, and a field with no entry in values is
            // checked as an empty string.
            dynamicFields.fields.forEach { field ->
                val value = dynamicFields.values[field.id].orEmpty()
                errors.addAll(
                    validateDynamicFieldUseCase.validate(field, value, selectedPmCode, selectedCountry).errors,
                )
            }
        }

        // The set is typed Any, so error objects of different types share one set.
        return if (errors.isEmpty()) {
            ValidationResult(true, persistentSetOf())
        } else {
            val persisted = errors.toPersistentSet()
            ValidationResultFactory.createResult(persisted, "errors", false, persisted)
        }
    }
}
