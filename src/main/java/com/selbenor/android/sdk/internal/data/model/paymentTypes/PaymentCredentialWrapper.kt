/*
 * Names a payment method, with optional PayPal credentials; the name key is written in snake_case.
 */
package com.selbenor.android.sdk.internal.data.model.paymentTypes

import com.google.gson.annotations.SerializedName

data class PaymentCredentialWrapper(
    @SerializedName("payment_method_name")
    val paymentMethodName: String,
    val credentials: PaypalCredentialDto? = null,
)
