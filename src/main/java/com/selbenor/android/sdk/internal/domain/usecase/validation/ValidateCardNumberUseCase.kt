/*
 * Validates the card number field of the payment form. If no payment method is selected, or the
 * selected method does not require a card number, the field passes. A required but blank number
 * gives CardNumberRequiredError. A non-blank number must pass CardValidator and then the validator
 * of the issuer that CardIssuerRegistry matches to it. Any failure, including finding no matching
 * issuer, gives InvalidCardNumberError.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.CardNumberRequiredError
import com.selbenor.android.sdk.internal.domain.model.InvalidCardNumberError
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.validation.CardValidator
import com.selbenor.android.sdk.internal.ui.validation.card.CardIssuerRegistry
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf

internal object ValidateCardNumberUseCase {
    fun validate(uiState: PaymentUiState): ValidationResult {
        // A null selected method makes this comparison false, so the number is treated as not
        // required.
        val requiresCardNumber = uiState.selectedPaymentMethod?.requiresCardNumber() == true
        return if (requiresCardNumber && uiState.cardNumber.isBlank()) {
            val errors = persistentSetOf<CardNumberRequiredError>(CardNumberRequiredError)
            ValidationResultFactory.createResult(
                fieldErrors = errors,
                "errors",
                isValid = false,
                errors = errors
            )
        } else if (requiresCardNumber) {
            val cardNumber = uiState.cardNumber

            if (cardNumber.isNotBlank() && CardValidator.isValid(cardNumber)) {
                val issuers = CardIssuerRegistry.issuers
                val issuer = CardIssuerRegistry.findIssuer(cardNumber)
                // With no matching issuer the expression is null, which is not equal to true, so
                // the number counts as invalid.
                val isValid = issuer?.cardNumberValidator?.isValid(cardNumber) == true
                if (isValid) ValidationResult(isValid = true, errors = persistentSetOf())
                else {
                    val errors = persistentSetOf<InvalidCardNumberError>(InvalidCardNumberError)
                    ValidationResultFactory.createResult(
                        fieldErrors = errors,
                        "errors",
                        isValid = false,
                        errors = errors
                    )
                }
            } else {
                // Reached when CardValidator rejects the number; the issuer check is skipped in
                // that case.
                val errors = persistentSetOf<InvalidCardNumberError>(InvalidCardNumberError)
                ValidationResultFactory.createResult(
                    fieldErrors = errors,
                    "errors",
                    isValid = false,
                    errors = errors
                )
            }
        } else ValidationResult(isValid = true, errors = persistentSetOf())
    }
}
