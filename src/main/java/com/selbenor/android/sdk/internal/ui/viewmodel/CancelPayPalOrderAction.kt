/*
 * Cancels a PayPal order through the view model's cancel use case and writes the outcome into the
 * view model's shared UI state. Callers only construct the action and await run().
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.LookupFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentCancelSuccess
import com.selbenor.android.sdk.internal.ui.state.PaypalStateEmpty
import kotlinx.coroutines.flow.update

/**
 * Resets the PayPal UI state, runs the order request and, on success, stores
 * the returned payment. Processing is cleared in both cases.
 */
internal class CancelPayPalOrderAction(
    private val viewModel: PaymentViewModel,
    private val paypalOrderId: String,
    private val paymentMethodName: String,
) {
    suspend fun run() {
        // The PayPal state is emptied before the request, so it stays reset even when the cancel
        // fails.
        viewModel.paypalState.update { PaypalStateEmpty }
        when (val result = viewModel.cancelOrderUseCase(paypalOrderId, paymentMethodName)) {
            is PaymentCancelSuccess -> {
                viewModel.clearProcessing()
                // A success with a null payment leaves the stored payment untouched and only
                // clears processing.
                result.payment?.let { payment ->
                    viewModel.updateState { uiState ->
                        uiState.copy(
                            payment = payment
                        )
                    }
                }
            }
            is LookupFailure -> viewModel.clearProcessing()
        }
    }
}
