/*
 * RetryableFailure that names a field by its id and name and adds a FieldInvalidReason.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class DynamicFieldInvalid(
    val fieldId: String,
    val fieldName: String,
    val reason: FieldInvalidReason
): RetryableFailure()
