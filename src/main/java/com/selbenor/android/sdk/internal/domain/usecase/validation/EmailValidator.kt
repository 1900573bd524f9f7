/*
 * Skips the check when the current user already has an email on record. Otherwise the typed email
 * must be non-blank and match EmailPatterns.emailRegex. Blank is tested first, so an empty field
 * yields EmptyEmailError, never InvalidEmailError.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.EmptyEmailError
import com.selbenor.android.sdk.internal.domain.model.InvalidEmailError
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.validation.EmailPatterns
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf

/**
 * Validates email:
 * when the user has no email yet and the email field is blank → empty error;
 * otherwise → format check via regex.
 */
internal object EmailValidator {
    fun validate(uiState: PaymentUiState): ValidationResult {
        val user = uiState.user
        // No user and a user with a null email are handled the same way: both require the typed
        // email.
        return if (user?.email != null) {
            ValidationResult(
                isValid = true,
                errors = persistentSetOf()
            )
        } else {
            when {
                uiState.email.isBlank() -> {
                    val errors = persistentSetOf(EmptyEmailError)
                    ValidationResultFactory.createResult(errors, "errors", false, errors)
                }

                // The typed value is matched untrimmed, so any surrounding spaces are checked by
                // the pattern as they are.
                !EmailPatterns.emailRegex.matches(uiState.email) -> {
                    val errors = persistentSetOf(InvalidEmailError)
                    ValidationResultFactory.createResult(errors, "errors", false, errors)
                }
                else -> ValidationResult(
                    isValid = true,
                    errors = persistentSetOf()
                )
            }
        }
    }
}
