/*
 * Holds a client id and an environment string for a payment method, and either one may be null.
 */
package com.selbenor.android.sdk.internal.data.model.paymentTypes

import com.google.gson.annotations.SerializedName

data class PaypalCredentialDto(
    @SerializedName("client_id")
    val clientId: String?,
    val environment: String?
)
