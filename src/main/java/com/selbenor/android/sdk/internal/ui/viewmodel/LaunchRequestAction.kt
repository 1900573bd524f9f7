/*
 * Passes the payment option unchanged to the view model's internalLaunchPaymentRequest. run()
 * returns once that suspending call completes.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.PaymentOption

/**
 * Triggers a payment request.
 */
internal class LaunchRequestAction(
    private val viewModel: PaymentViewModel,
    private val request: PaymentOption,
) {
    suspend fun run() {
        viewModel.internalLaunchPaymentRequest(request)
    }
}
