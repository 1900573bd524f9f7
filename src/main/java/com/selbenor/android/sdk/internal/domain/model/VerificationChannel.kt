package com.selbenor.android.sdk.internal.domain.model

// The channel a login code is sent through
internal data object FirstFieldType : ValidationResult

internal data object EmailChannel : ValidationResult
