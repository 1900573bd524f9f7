/*
 * Wraps the calculation response in a single result field, declared non-null.
 */
package com.selbenor.android.sdk.internal.data.model.calculate

internal data class PaymentCalculateApiResponseDto(
    val result: PaymentCalculateResponseDto
)
