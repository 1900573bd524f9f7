/*
 * Whether a calculation is supported and, if not, which field and why.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class CalculateSupportedInfo(
    val isSupported: Boolean,
    val unsupportedField: String?,
    val unsupportedReason: String?,
)
