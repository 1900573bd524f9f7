/*
 * Describes one restriction on a payment method: type is a plain string, while currency and
 * minimum_amount are optional.
 */
package com.selbenor.android.sdk.internal.data.model.paymentTypes

import com.selbenor.android.sdk.internal.data.model.common.CurrencyDto
import com.google.gson.annotations.SerializedName

data class PaymentRestrictionDto(
    val type: String,
    val currency: CurrencyDto? = null,
    @SerializedName("minimum_amount")
    val minimumAmount: Int? = null
)
