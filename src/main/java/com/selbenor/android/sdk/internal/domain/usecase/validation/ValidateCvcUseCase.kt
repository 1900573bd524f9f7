/*
 * Validates the security code against the selected payment method and the card number. If the code
 * is not required, it passes. If it is required and blank, the result is CvcRequiredError, and a
 * code that CardValidator rejects gives InvalidCvcError. Otherwise the code's length must be among
 * the cvcLengths of the registry issuers that share the card type found for the current card
 * number. When no registry issuer has that type, the length may match the lengths of any issuer.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.CvcRequiredError
import com.selbenor.android.sdk.internal.domain.model.InvalidCvcError
import com.selbenor.android.sdk.internal.domain.model.card.UnknownCardIssuer
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.validation.CardValidator
import com.selbenor.android.sdk.internal.ui.validation.card.CardIssuerRegistry
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf

internal object ValidateCvcUseCase {
    fun validate(uiState: PaymentUiState): ValidationResult {
        // A null selected method counts as not requiring a code.
        val requiresCvc = uiState.selectedPaymentMethod?.requiresCvc() == true

        if (requiresCvc && uiState.cvc.isBlank()) {
            val errors = persistentSetOf<CvcRequiredError>(CvcRequiredError)
            return ValidationResultFactory.createResult(
                fieldErrors = errors,
                "errors",
                isValid = false,
                errors = errors
            )
        } else if (requiresCvc) {
            val cvc = uiState.cvc
            if (!CardValidator.isValid(cvc)) {
                val errors = persistentSetOf<InvalidCvcError>(InvalidCvcError)
                return ValidationResultFactory.createResult(
                    fieldErrors = errors,
                    "errors",
                    isValid = false,
                    errors = errors
                )
            } else {
                val issuers = CardIssuerRegistry.issuers
                val cardNumber = uiState.cardNumber
                val issuer = CardIssuerRegistry.findIssuer(cardNumber)
                // A card number that no issuer matches falls back to UnknownCardIssuer, which is
                // then used in the cardType filter below.
                val cardType = issuer?.cardType ?: UnknownCardIssuer
                val supportedCvcLengths = issuers.filter { it.cardType == cardType }
                // With no issuer of this type, the length is checked against the lengths of every
                // issuer, so any length that some issuer accepts passes.
                if (supportedCvcLengths.isEmpty()) {
                    val isValid = issuers.any { cvc.length in it.cvcLengths }
                    if (!isValid) {
                        val errors = persistentSetOf<InvalidCvcError>(InvalidCvcError)
                        return ValidationResultFactory.createResult(
                            fieldErrors = errors,
                            "errors",
                            isValid = false,
                            errors = errors
                        )
                    }
                } else {
                    // For example, if the matching issuers list only a length of 4, a
                    // three-character code fails here.
                    val isValid = supportedCvcLengths.any { cvc.length in it.cvcLengths }
                    if (!isValid) {
                        val errors = persistentSetOf<InvalidCvcError>(InvalidCvcError)
                        return ValidationResultFactory.createResult(
                            fieldErrors = errors,
                            "errors",
                            isValid = false,
                            errors = errors
                        )
                    }
                }

                // Reached only when the length check has passed.
                return ValidationResult(isValid = true, errors = persistentSetOf())
            }
        } else {
            return ValidationResult(isValid = true, errors = persistentSetOf())
        }
    }
}
