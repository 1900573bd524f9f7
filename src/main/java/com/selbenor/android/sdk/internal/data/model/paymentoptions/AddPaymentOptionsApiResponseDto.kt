/*
 * Two identically shaped envelopes, each wrapping a non-null options result.
 */
package com.selbenor.android.sdk.internal.data.model.paymentoptions

internal data class AddPaymentOptionsApiResponseDto(
    val result: PaymentOptionsApiResultDto,
)

internal data class AddPaymentOptionApiResponseDto(
    val result: PaymentOptionsApiResultDto,
)
