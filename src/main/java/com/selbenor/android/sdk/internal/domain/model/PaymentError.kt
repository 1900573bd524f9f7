package com.selbenor.android.sdk.internal.domain.model

/** The payment service failed without a known error code. */
internal data object PaymentError : DomainFailure()
