/*
 * Polls the payment status while the UI is in a processing state and writes each polled state back
 * into uiState's paymentState. transformLatest cancels the running block whenever uiState emits
 * again, so polling stops once the state leaves processing.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.state.ProcessState
import com.selbenor.android.sdk.internal.domain.state.ProcessingState
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentStatusPollingFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.transformLatest

internal class CollectPaymentStateLambda(private val viewModel: PaymentViewModel, private val orderId: String) {
    suspend fun collect() {
        // Polls the payment status only while the payment is processing
        viewModel.uiState.transformLatest { currentState ->
            when (currentState.paymentState) {
                is ProcessingState -> {
                    // The polling flow emits into this transform's collector, which passes each
                    // state to StateEventCollector.
                    val pollingFlow = PaymentStatusPollingFlow(viewModel.paymentDispatcherHolder, orderId)
                    pollingFlow.collect(this)
                }
                else -> emitAll(emptyFlow<ProcessState>())
            }
        }.collect(StateEventCollector(viewModel))

    }
}
