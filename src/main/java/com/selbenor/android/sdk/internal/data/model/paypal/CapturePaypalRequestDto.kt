/*
 * Names the PayPal order to capture; paylink_user_id is optional and defaults to null.
 */
package com.selbenor.android.sdk.internal.data.model.paypal

import com.google.gson.annotations.SerializedName

internal data class CapturePaypalRequest(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("paylink_user_id")
    val paylinkUserId: String? = null
)
