package com.selbenor.android.sdk.internal.domain.model

// The checkout's load and calculation failures, and the absence of one; ErrorMessageResolver gives each its message.
internal data object FailedToLoadOrder : DomainFailure()
internal data object FailedToLoadPaymentMethods : DomainFailure()
internal data object OrderIdClientIdNull : DomainFailure()
internal data object NoError : DomainFailure()
internal data object ErrorCalculatingPayment : RetryableFailure()
