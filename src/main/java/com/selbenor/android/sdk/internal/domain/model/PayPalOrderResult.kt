package com.selbenor.android.sdk.internal.domain.model

// Results of capturing and cancelling a PayPal order
internal data class PaymentCaptureSuccess(val payment: Payment?)

/**
 * These result types share no supertype; callers tell them apart by class.
 */
internal data class ValidationFailure(val error: DomainFailure)

internal data class PaymentCancelSuccess(val payment: Payment?)

internal data class LookupFailure(val error: DomainFailure)
