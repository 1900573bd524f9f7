/*
 * Requires a phone number in two cases. The first is when the payment method is being saved, the
 * method needs a phone and no user is set. The second is when the login state asks for phone
 * verification and the lookup found a user whose email is not verified. In those cases a blank
 * number gives EmptyPhoneNumberError, and one the injected PhoneNumberValidator rejects gives
 * InvalidPhoneNumberError.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.data.repo.PhoneNumberValidator
import com.selbenor.android.sdk.internal.domain.model.EmptyPhoneNumberError
import com.selbenor.android.sdk.internal.domain.model.InvalidPhoneNumberError
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.domain.state.UserExists
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf

/**
 * Validates the phone number:
 * it must be present and valid when the payment method is saved for a user not yet known,
 * or when the login state asks for it and the existing user's email is not verified.
 */
internal class PhoneNumberFieldValidator(
    private val phoneNumberRepository: PhoneNumberValidator
) {
    fun validate(uiState: PaymentUiState): ValidationResult {
        val selectedPaymentMethod = uiState.selectedPaymentMethod
        val lookupUserState = uiState.lookupUserState
        // Each branch must hold in full. Saving with a method that needs a phone while a user is
        // already set does not trigger the check, unless the verification branch applies.
        val isNeedToSaveOrUpdate = (uiState.savePaymentMethod
                && selectedPaymentMethod?.isPhoneNumberRequired() == true && uiState.user == null)
                || (uiState.loginState.requiresPhoneVerification
                && lookupUserState is UserExists && !lookupUserState.emailVerified)

        if (isNeedToSaveOrUpdate) {
            val phoneState = uiState.phoneState
            val phoneNumber = phoneState.phoneNumber
            val countryCode = phoneState.countryCode

            if (phoneNumber.isBlank()) {
                val errors = persistentSetOf(EmptyPhoneNumberError)
                return ValidationResultFactory.createResult(errors, "errors", false, errors)
            } else if(!phoneNumberRepository.isValidPhoneNumber(phoneNumber, countryCode)) {
                val errors = persistentSetOf(InvalidPhoneNumberError)
                return ValidationResultFactory.createResult(errors, "errors", false, errors)
            }
        }

        return ValidationResult(
            isValid = true,
            errors = persistentSetOf()
        )
    }
}
