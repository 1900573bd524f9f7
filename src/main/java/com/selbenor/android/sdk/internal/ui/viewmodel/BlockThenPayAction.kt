package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.PaymentForm
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod

/**
 * Runs block() first, then submits the payment form with the given payment method.
 */
internal class BlockThenPayAction(
    private val block: suspend () -> Unit,
    private val viewModel: PaymentViewModel,
    private val request: PaymentForm,
    private val paymentMethod: PaymentMethod,
) {
    suspend fun run() {
        // If block() throws or is cancelled, the payment form is never submitted, because the
        // exception leaves run() first.
        block()
        viewModel.internalSubmitPaymentForm(request, paymentMethod)
    }
}
