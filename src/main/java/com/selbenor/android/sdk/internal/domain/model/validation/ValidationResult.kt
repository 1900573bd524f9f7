package com.selbenor.android.sdk.internal.domain.model.validation

import kotlinx.collections.immutable.PersistentSet

data class ValidationResult(
    val isValid: Boolean,
    val errors: PersistentSet<ValidationError>,
)
