/*
 * Wraps the list of payment options returned together with an optional ext_link string.
 */
package com.selbenor.android.sdk.internal.data.model.paymentoptions

import com.google.gson.annotations.SerializedName

internal data class PaymentOptionsApiResultDto(
    val options: List<PaymentOptionDto>,
    @SerializedName("ext_link")
    val extLink: String? = null
)
