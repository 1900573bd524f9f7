/*
 * Writes each received state into uiState by copying it with a new paymentState. handleEvent can
 * also be called directly, without going through a flow.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.state.ProcessState
import kotlinx.coroutines.flow.FlowCollector

internal class StateEventCollector(
    private val viewModel: PaymentViewModel
) : FlowCollector<ProcessState> {
    override suspend fun emit(value: ProcessState) {
        handleEvent(value)
    }

    fun handleEvent(event: ProcessState) {
        viewModel.updateState { it.copy(paymentState = event) }
    }
}
