/*
 * Captures a PayPal order through the view model's capture use case. On success the shared UI
 * state moves from processing to submitting; on a validation failure it moves to an error state.
 * It reads and writes the view model's uiState and events, so other code may change the payment
 * state while the capture is suspended.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.ValidationFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentCaptureSuccess
import com.selbenor.android.sdk.internal.domain.state.Error
import com.selbenor.android.sdk.internal.domain.state.SubmittingState
import com.selbenor.android.sdk.internal.domain.state.ProcessingState
import com.selbenor.android.sdk.internal.ui.state.ProcessingEvent

/**
 * Captures the PayPal order and writes the result into the UI state.
 */
internal class CapturePayPalOrderAction(
    private val viewModel: PaymentViewModel,
    private val paypalOrderId: String,
    private val paymentMethodName: String,
) {
    suspend fun run() {
        // Processing is set before the suspending capture call, so the state shows it for the
        // whole request.
        viewModel.updateState { uiState ->
            uiState.copy(
                paymentState = ProcessingState,
            )
        }
        // tryEmit never suspends, and whether the event is delivered depends on the events flow's
        // buffer.
        viewModel.events.tryEmit(ProcessingEvent)
        when (val result = viewModel.captureOrderUseCase(paypalOrderId, paymentMethodName)) {
            is PaymentCaptureSuccess -> {
                // A success with a null payment still goes on to the submitting check below.
                result.payment?.let { payment ->
                    viewModel.updateState { uiState ->
                        uiState.copy(
                            payment = payment,
                        )
                    }
                }
                // Leave the processing state only if nothing else replaced it meanwhile.
                if (viewModel.uiState.value.paymentState is ProcessingState) {
                    viewModel.updateState { uiState ->
                        uiState.copy(
                            paymentState = SubmittingState,
                        )
                    }
                }
            }
            is ValidationFailure -> {
                viewModel.updateState { uiState ->
                    uiState.copy(
                        paymentState = Error(result.error),
                    )
                }
            }
        }
    }
}
