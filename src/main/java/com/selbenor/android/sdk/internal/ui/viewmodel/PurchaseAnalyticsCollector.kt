/*
 * Reacts to a success state by recording a purchase event. It then either starts a code resend or
 * hands the order's redirect settings to the view model. The emitted value is ignored, and the
 * current uiState is read instead. Resend takes the place of redirect when the selected method
 * needs a phone number, saving is on and a signup user exists.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.selbenor.android.sdk.internal.domain.state.ProcessState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

internal class PurchaseAnalyticsCollector(private val viewModel: PaymentViewModel):
    FlowCollector<ProcessState> {
    override suspend fun emit(value: ProcessState) {
        val state = viewModel.uiState.value
        val order = state.orderState.order
        val payment = state.payment
        // Tracking is skipped when there is no order or no payment id, but the resend or redirect
        // step below still runs.
        if (order != null && payment?.id != null) {
            val paymentId = payment.id
            // Amount is stored in minor units; convert to the major currency unit
            val minorUnitDivisor = BigDecimal.TEN.pow(order.priceMinorUnit)
            val realAmount = BigDecimal(order.amount).divide(
                minorUnitDivisor,
                order.priceMinorUnit, RoundingMode.HALF_UP
            )
            viewModel.eventTracker.trackEvent(
                "purchase",
                mapOf(
                    "currency" to (order.currency),
                    "value" to (realAmount),
                    "transaction_id" to (order.id),
                    "payment_id" to (paymentId),
                    "items" to order.items.map { item ->
                        mapOf(
                            "item_name" to (item.name),
                            "price" to (item.price),
                            "quantity" to (item.quantity)
                        )
                    }
                )
            )
        }
        if (shouldAttemptResend(viewModel.uiState.value)) attemptResend()
        else viewModel.handleRedirect(order?.redirectSettings)
    }

    private fun shouldAttemptResend(state: PaymentUiState): Boolean =
        state.selectedPaymentMethod?.isPhoneNumberRequired() == true && state.savePaymentMethod && state.signupUser != null

    private fun attemptResend() {
        if (!shouldAttemptResend(viewModel.uiState.value)) return
        val state = viewModel.uiState.value
        // Cancelling the previous job keeps at most one resend started from here running at a
        // time.
        viewModel.resendJob?.cancel()
        viewModel.resendJob = viewModel.viewModelScope.launch {
            ResendCodeAction(viewModel, state).run()
        }
    }
}
