/*
 * Gson body for paying with a saved option. Keys are snake_case, and the nullable fields have no
 * defaults, so callers must pass them; Gson leaves null values out by default.
 */
package com.selbenor.android.sdk.internal.data.model.paymentoptions

import com.selbenor.android.sdk.internal.data.model.payment.PaymentLocale
import com.google.gson.annotations.SerializedName

internal data class PaymentByTokenFormDto(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("option_id")
    val optionID: String,
    @SerializedName("return_url")
    val returnUrl: String?,
    val channel: String,
    val locale: PaymentLocale?,
    @SerializedName("promo_code")
    val promoCode: String?,
    @SerializedName("paylink_user_id")
    val paylinkUserID: String?,
)
