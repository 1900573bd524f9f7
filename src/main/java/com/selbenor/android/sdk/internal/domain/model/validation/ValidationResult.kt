/*
 * Pairs a validity flag with a persistent set of errors, so duplicate errors collapse into one.
 */
package com.selbenor.android.sdk.internal.domain.model.validation

import com.selbenor.android.sdk.internal.domain.model.ValidationError
import kotlinx.collections.immutable.PersistentSet

data class ValidationResult(
    val isValid: Boolean,
    val errors: PersistentSet<ValidationError>,
)
