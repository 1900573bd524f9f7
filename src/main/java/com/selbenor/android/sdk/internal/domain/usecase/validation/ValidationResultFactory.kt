/*
 * Wraps a validity flag and an error set into a ValidationResult; each caller in these validators
 * passes the same set as both fieldErrors and errors.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import kotlinx.collections.immutable.PersistentSet

object ValidationResultFactory {
    fun createResult(
        fieldErrors: PersistentSet<Any>,
        name: String,
        isValid: Boolean,
        errors: PersistentSet<Any>,
    ): ValidationResult = ValidationResult(
        isValid = isValid,
        errors = errors,
    )
}
