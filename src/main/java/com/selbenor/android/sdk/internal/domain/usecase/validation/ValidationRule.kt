package com.selbenor.android.sdk.internal.domain.usecase.validation

// Kotlin form of ValidationRule.java (left out of the build): a dynamic field rule's outcome,
// Valid or an InvalidResult.
sealed class ValidationRule {
    data object Valid : ValidationRule()
}
