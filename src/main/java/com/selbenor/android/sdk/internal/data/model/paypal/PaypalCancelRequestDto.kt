/*
 * Names the PayPal order, by order_id, whose cancellation is requested.
 */
package com.selbenor.android.sdk.internal.data.model.paypal

import com.google.gson.annotations.SerializedName

internal data class PaypalCancelRequest(
    @SerializedName("order_id")
    val orderId: String
)
