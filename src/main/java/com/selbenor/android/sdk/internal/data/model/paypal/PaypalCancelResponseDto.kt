package com.selbenor.android.sdk.internal.data.model.paypal

import com.selbenor.android.sdk.internal.data.model.common.PaymentDto

/**
 * Cancellation result; payment is nullable and defaults to null when absent.
 */
internal data class PaypalCancelResponse(
    val payment: PaymentDto? = null
)
