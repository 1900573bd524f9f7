/*
 * Wraps the payment method payload that the JSON carries under the result key.
 */
package com.selbenor.android.sdk.internal.data.model.paymentTypes

import com.google.gson.annotations.SerializedName

data class PaymentMethodResponseDto(
    @SerializedName("result")
    val result: PaymentMethodResultDto
)
