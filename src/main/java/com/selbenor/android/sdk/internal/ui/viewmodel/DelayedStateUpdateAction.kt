/*
 * Fetches the order's payment through the payment history use case. When the payment maps to a
 * checkout state, run() pushes that state into the shared UI state and then signals the checkout
 * to close. A failed lookup or a non-checkout state ends run() with no state change or event.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.data.mapper.toPaymentState
import com.selbenor.android.sdk.internal.domain.model.GetPaymentSuccess
import com.selbenor.android.sdk.internal.domain.model.Payment
import com.selbenor.android.sdk.internal.domain.state.CheckoutState
import com.selbenor.android.sdk.internal.domain.state.PaymentState
import com.selbenor.android.sdk.internal.ui.state.CloseCheckout
import com.selbenor.android.sdk.internal.ui.state.ProcessingEvent
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Loads the payment for the order, updates the UI state with it and, after
 * 500 ms, emits the event that closes the checkout.
 */
internal class DelayedStateUpdateAction(
    private val viewModel: PaymentViewModel,
    private val orderId: String,
) {
    suspend fun run() {
        val result = viewModel.paymentHistoryUseCase(orderId)
        if (result !is GetPaymentSuccess) return

        val payment = result.payment
        val newState = toPaymentState(payment)
        // Only checkout states get past this point, and the cast in withNewState relies on this
        // check.
        if (newState !is CheckoutState) return

        viewModel.events.tryEmit(ProcessingEvent)
        viewModel.updateState { uiState ->
            withNewState(state = newState, payment = payment, uiState = uiState)
        }
        // run() suspends for half a second between the state update and CloseCheckout. If the
        // calling coroutine is cancelled during this pause, the close event is never emitted.
        delay(0.5.seconds)
        viewModel.events.tryEmit(CloseCheckout(newState))
    }

    private companion object {
        fun withNewState(
            state: PaymentState,
            payment: Payment,
            uiState: PaymentUiState,
        ): PaymentUiState =
            uiState.copy(
                paymentState = state as CheckoutState,
                payment = payment,
            )
    }
}
