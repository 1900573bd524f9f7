/*
 * Result of a payment calculation: the response on success or a DomainFailure on failure.
 */
package com.selbenor.android.sdk.internal.domain.model

internal sealed interface PaymentCalculateState

internal data class PaymentCalculateSuccess(val result: PaymentCalculateResponse) : PaymentCalculateState

internal data class PaymentCalculateFailure(val error: DomainFailure) : PaymentCalculateState
