/*
 * Collects ProcessState values from a flow and writes each one into the view model's state as
 * paymentState, leaving the other fields unchanged.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.state.ProcessState
import kotlinx.coroutines.flow.FlowCollector

internal class StateFieldUpdater(
    private val viewModel: PaymentViewModel
) : FlowCollector<ProcessState> {

    override suspend fun emit(value: ProcessState) {
        updateState(value)
    }

    private fun updateState(processState: ProcessState) {
        // Emissions are applied in order, so the latest value wins.
        viewModel.updateState { state ->
            state.copy(
                paymentState = processState
            )
        }
    }
}
