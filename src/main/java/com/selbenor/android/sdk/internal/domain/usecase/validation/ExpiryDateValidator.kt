/*
 * Validates a four-digit MMYY expiry for payment methods that require one, against the device's
 * current month and year. Checks run in order: blank, shape, month range, then not before the
 * current month. Each failure returns a single error. Methods without the requirement, or no
 * selected method, always pass.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.EmptyExpirationDateError
import com.selbenor.android.sdk.internal.domain.model.InvalidExpirationDateError
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.validation.CardValidator
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf
import java.util.Calendar

/**
 * Validates card expiry date:
 * for payment methods that require expiry date, the field must not be empty,
 * must contain exactly 4 numeric digits (MMYY), the month (01–12) must be valid,
 * and the date must not be in the past.
 */
internal object ExpiryDateValidator {
    fun validate(uiState: PaymentUiState): ValidationResult {
        val selected = uiState.selectedPaymentMethod
        val shouldValidateExpiry = selected?.isExpiryDateRequired() == true
        if (shouldValidateExpiry && uiState.expiryDate.isBlank()) {
            val errors = persistentSetOf(EmptyExpirationDateError)
            return ValidationResultFactory.createResult(errors, "errors", false, errors)
        }

        if (shouldValidateExpiry) {
            val expiry = uiState.expiryDate
            // The value must be numeric per CardValidator.isNumeric and exactly four characters
            // long, so "125" fails on length.
            if (expiry.isBlank() || !CardValidator.isNumeric(expiry) || expiry.length != 4) {
                val errors = persistentSetOf(InvalidExpirationDateError)
                return ValidationResultFactory.createResult(errors, "errors", false, errors)
            }

            // chunked(2) splits "0930" into "09" and "30", giving month 9 and two-digit year 30.
            val parts = expiry.chunked(2)
            val month = parts[0].toInt()
            val year = parts[1].toInt()
            if (month !in 1..12) {
                val errors = persistentSetOf(InvalidExpirationDateError)
                return ValidationResultFactory.createResult(errors, "errors", false, errors)
            }

            // Only the last two digits of the year are compared, and Calendar.MONTH is zero-based,
            // hence the + 1.
            val currentYear = (Calendar.getInstance()[Calendar.YEAR] % 100)
            val currentMonth = Calendar.getInstance()[Calendar.MONTH] + 1
            // A card expiring in the current month is still accepted. With current year 30 and
            // month 6, "0630" passes and "0530" fails.
            if (year > currentYear || (year == currentYear && month >= currentMonth)) {
                return ValidationResult(
                    isValid = true,
                    errors = persistentSetOf()
                )
            }

            val errors = persistentSetOf(InvalidExpirationDateError)
            return ValidationResultFactory.createResult(errors, "errors", false, errors)
        }

        return ValidationResult(
            isValid = true,
            errors = persistentSetOf()
        )
    }
}
