/*
 * Combines card number and billing address validation into one payment form result. Both
 * validators always run, and their errors are merged into a LinkedHashSet with the card errors
 * first, so the order follows the checks and duplicates collapse. No errors gives a valid result
 * with an empty set; otherwise the result is invalid and carries every merged error.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toPersistentSet

internal class ValidatePaymentFormUseCase(
    validateBillingAddressUseCase: ValidateAddressUseCase,
    validateCardNumberUseCase: ValidateCardNumberUseCase,
) {
    /**
     * The constructor parameters are stored in these private fields, and validate reads only the
     * fields.
     */
    private val validateCardNumberUseCase: ValidateCardNumberUseCase = validateCardNumberUseCase
    private val addressValidator: ValidateAddressUseCase = validateBillingAddressUseCase

    fun validate(uiState: PaymentUiState): ValidationResult {
        val cardValidation = validateCardNumberUseCase.validate(uiState)
        val addressValidation = addressValidator.validate(uiState)

        val errors: MutableSet<Any> = LinkedHashSet()
        errors.addAll(cardValidation.errors)
        errors.addAll(addressValidation.errors)

        val withFieldErrorsAppended = if (errors.isEmpty()) {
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

        return withFieldErrorsAppended
    }
}
