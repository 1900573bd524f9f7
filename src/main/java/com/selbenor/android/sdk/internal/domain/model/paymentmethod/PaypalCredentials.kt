/*
 * Pairs a nullable client id with a nullable environment name.
 */
package com.selbenor.android.sdk.internal.domain.model.paymentmethod

data class PaypalCredentials(
    val clientId: String?,
    val environment: String?,
)
