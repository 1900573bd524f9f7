/*
 * RetryableFailure that names a field by its id and name, and compares both.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class DynamicFieldEmpty(
    val fieldId: String,
    val fieldName: String
): RetryableFailure()
