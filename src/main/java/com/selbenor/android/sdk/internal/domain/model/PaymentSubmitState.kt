/*
 * Result of submitting a payment: the response or a DomainFailure.
 */
package com.selbenor.android.sdk.internal.domain.model

internal sealed interface PaymentSubmitState

internal data class PaymentSubmitSuccess(val result: PaymentSubmitResponse) : PaymentSubmitState

internal data class PaymentSubmitFailure(val error: DomainFailure) : PaymentSubmitState
