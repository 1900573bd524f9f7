/*
 * Submits a PayPal payment and routes the result into UI state and one-shot events. It first
 * clears the PayPal state and sends tracking calls. It signs up the user when saving is requested,
 * then submits a form built from the passed-in state snapshot. A success with a process state
 * finishes the flow. A success without one opens the PayPal approval flow when both an approve
 * link and a client id are present, and otherwise ends as an unknown error. Each branch clears the
 * pending PayPal payment before emitting its event.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.internal.domain.model.Payment
import com.selbenor.android.sdk.internal.domain.model.PaymentForm
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitSuccess
import com.selbenor.android.sdk.internal.domain.model.UnknownError
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PayPalPaymentMethod
import com.selbenor.android.sdk.internal.domain.state.ProcessState
import com.selbenor.android.sdk.internal.domain.state.Error
import com.selbenor.android.sdk.internal.ui.state.OpenPaypalFlow
import com.selbenor.android.sdk.internal.ui.state.PaymentFinished
import com.selbenor.android.sdk.internal.ui.state.PaypalStateEmpty
import com.selbenor.android.sdk.internal.data.mapper.toProcessState

import kotlinx.coroutines.flow.update

internal class SubmitPayPalPaymentCoroutine(
    private val viewModel: PaymentViewModel,
    private val paymentMethod: PayPalPaymentMethod,
    private val order: Order,
    private val state: PaymentUiState
) {
    suspend operator fun invoke() {
        viewModel.paypalState.update { PaypalStateEmpty }

        viewModel.trackEvent("submit_payment_form", paymentMethod.paymentMethodName, "submit")
        PaymentViewModel.trackOrder(viewModel, paymentMethod.paymentMethodName, order)

        // This must run before the next line, which reads the signed-up user's id from live state.
        viewModel.signUpIfSaving(state, paymentMethod)

        // This is read from the current uiState, not the snapshot, so an id created by
        // signUpIfSaving is visible. It is used only when the snapshot has no user.
        val signupUserId = viewModel.uiState.value.signupUser?.id
        val response =
            viewModel.submitUseCase(
                PaymentForm(
                    orderId = order.id,
                    email = state.user?.email ?: state.email,
                    billingAddress = state.billingAddressOf(),
                    locale = state.locale,
                    save = viewModel.shouldSave(state),
                    saveAsDefault = viewModel.shouldSave(state),
                    paylinkUserId = state.user?.id ?: signupUserId
                ),
                paymentMethodName = paymentMethod.paymentMethodName
            )
        when (response) {
            is PaymentSubmitSuccess -> {
                val payment = response.result.payment

                // A null result here sends control to the approval branch below instead of
                // finishing.
                val newProcessState = payment.toProcessState()

                // The returned payment is stored before branching, so every success path leaves it
                // in state.
                viewModel.updateState { state -> state.withLastResult(payment) }
                when {
                    newProcessState != null -> {
                        viewModel.clearPendingPayPalPayment()
                        viewModel.updateState { state -> state.withStatus(newProcessState) }
                        viewModel.events.tryEmit(PaymentFinished)
                    }

                    else -> {
                        // The payment system order id serves as the approve link. Blank values
                        // from either source fall to the unknown-error branch.
                        val approveLink = payment.paymentSystemOrderId.orEmpty()
                        val paypalClientId = paymentMethod.credentials?.clientId.orEmpty()
                        viewModel.updateState { state -> state.withLastError(payment) }
                        // Both values must be non-blank. For example, a link with an empty client
                        // id still ends in Error(UnknownError).
                        if (approveLink.isNotBlank() && paypalClientId.isNotBlank()) {
                            viewModel.clearPendingPayPalPayment()
                            viewModel.events.tryEmit(OpenPaypalFlow(approveLink, paypalClientId))
                        } else {
                            viewModel.clearPendingPayPalPayment()
                            viewModel.updateState { state -> state.withUnknownError() }
                            viewModel.events.tryEmit(PaymentFinished)
                        }
                    }
                }
            }

            is PaymentSubmitFailure -> {
                viewModel.clearPendingPayPalPayment()
                // The failure's own error becomes the payment state as Error(output.error).
                viewModel.updateState { state -> state.withResult(response) }
                viewModel.events.tryEmit(PaymentFinished)
            }
        }
    }

    private companion object {
        fun PaymentUiState.withStatus(status: ProcessState): PaymentUiState =
            copy(
                paymentState = status
            )

        fun PaymentUiState.withLastResult(output: Payment): PaymentUiState =
            copy(
                payment = output
            )

        /**
         * This writes the same payment field as withLastResult.
         */
        fun PaymentUiState.withLastError(output: Payment): PaymentUiState =
            copy(
                payment = output
            )

        fun PaymentUiState.withResult(output: PaymentSubmitFailure): PaymentUiState =
            copy(
                paymentState = Error(output.error)
            )

        fun PaymentUiState.withUnknownError(): PaymentUiState =
            copy(
                paymentState = Error(UnknownError)
            )
    }
}
