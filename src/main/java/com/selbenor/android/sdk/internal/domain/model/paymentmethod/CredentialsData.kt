package com.selbenor.android.sdk.internal.domain.model.paymentmethod

/** The credentials of one of the payment systems behind a payment method. */
data class CredentialsData(
    val paymentMethodName: String,
    val credentials: PaypalCredentials?,
)

typealias PaymentCredentialWrapper = CredentialsData
