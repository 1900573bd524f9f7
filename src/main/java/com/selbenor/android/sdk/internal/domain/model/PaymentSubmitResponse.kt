/*
 * Holds the payment and supported info together with an extFlowLink, which may be null.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class PaymentSubmitResponse(
    val payment: Payment,
    val supportedInfo: SupportedInfo,
    val extFlowLink: String?
)
