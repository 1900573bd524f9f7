package com.selbenor.android.sdk.internal.domain.model

// Kotlin form of ValidationResult.java (left out of the build): the channel a login code goes to.
internal sealed interface ValidationResult
