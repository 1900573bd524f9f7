/*
 * Holds the list of payment methods together with the display_tabs integer from the same JSON
 * object.
 */
package com.selbenor.android.sdk.internal.data.model.paymentTypes

import com.google.gson.annotations.SerializedName

data class PaymentMethodResultDto(
    @SerializedName("payment_methods")
    val paymentMethods: List<PaymentMethodDto>,
    @SerializedName("display_tabs")
    val displayTabs: Int
)
