/*
 * Holds a payment API error code and an optional failure detail that carries a payment country,
 * both read from JSON by Gson.
 */
package com.selbenor.android.sdk.internal.data.model.common

import com.google.gson.annotations.SerializedName

internal data class PayApiErrorDto(
    val code: Int?,
    @SerializedName("fail_info")
    val failInfo: FailInfoDto?
) {
    data class FailInfoDto(
        @SerializedName("payment_country")
        val paymentCountry: String?
    )
}
