/*
 * Submits a payment with an already saved payment option for an order, and feeds the outcome into
 * the view model's UI state and event stream. run first marks the state as submitting, shows the
 * process screen and records analytics. It then builds a token form and calls the paylink payment
 * use case. On success it may open an in-app browser for an external flow link, stores the
 * returned payment, and moves to processing if the state is still submitting. On failure it stores
 * the error. Every state change goes through a small reducer in the companion, applied by
 * updateState.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.browser.api.models.BrowserParams
import com.selbenor.android.sdk.browser.api.models.LaunchMode
import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.internal.domain.model.PaymentByTokenForm
import com.selbenor.android.sdk.internal.domain.model.PaymentOption
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitResponse
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitSuccess
import com.selbenor.android.sdk.internal.domain.state.Error
import com.selbenor.android.sdk.internal.domain.state.ProcessingState
import com.selbenor.android.sdk.internal.domain.state.SubmittingState
import com.selbenor.android.sdk.internal.ui.state.ShowProcessScreen
import com.selbenor.android.sdk.internal.ui.state.OpenBrowser

internal class PayWithSavedOptionCoroutine(

    private val viewModel: PaymentViewModel,

    private val paymentOption: PaymentOption,

    private val order: Order,

    private val state: PaymentUiState,

    private val redirectTarget: String?,

) {

    suspend fun run() {
        // Despite its name, withIdleState sets SubmittingState, and the success branch later
        // checks for exactly that state.
        viewModel.updateState(withIdleState)
        viewModel.events.tryEmit(ShowProcessScreen)

        viewModel.trackEvent(
            screenName = "submit_payment_form",
            contentType = paymentOption.paymentMethodName,
            event = "submit"
        )
        PaymentViewModel.trackOrder(viewModel, paymentOption.paymentMethodName, order)

        // The logged-in user's id is used first; the signup user's id is used only when there is
        // no user, and null is sent when neither exists.
        val form = PaymentByTokenForm(
            orderId = order.id,
            optionId = paymentOption.id,
            returnUrl = redirectTarget,
            locale = state.locale,
            paylinkUserId = state.user?.id ?: state.signupUser?.id
        )
        when (val response = viewModel.paylinkPaymentUseCase.execute(paymentOption.paymentMethodName, form)) {
            is PaymentSubmitSuccess -> {
                // A null link becomes empty, so one blank check covers both a missing and a blank
                // link, and then no browser is opened.
                val url = response.result.extFlowLink ?: ""
                if (!url.isBlank()) {
                    // A non-null redirect target, which is also the form's return URL, selects
                    // IN_APP_BROWSER_REDIRECT; null selects IN_APP_BROWSER.
                    val launchMode = if (redirectTarget != null) {
                        LaunchMode.IN_APP_BROWSER_REDIRECT
                    } else {
                        LaunchMode.IN_APP_BROWSER
                    }
                    val browserParams = BrowserParams(
                        url = url,
                        launchMode = launchMode,
                        colorScheme = viewModel.colorScheme()
                    )
                    viewModel.events.tryEmit(OpenBrowser(browserParams))
                }

                viewModel.updateState(withPaymentResult(response.result))

                // Check if we need to reset processing state
                if (viewModel.uiState.value.paymentState is SubmittingState) {
                    // Only a still-submitting state is advanced to ProcessingState; any other
                    // payment state set meanwhile is left as it is.
                    viewModel.updateState(withProcessingState)
                }
            }

            is PaymentSubmitFailure ->
                viewModel.updateState(withOutcome(response))
        }

    }

    companion object {
        private val withProcessingState: (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(paymentState = ProcessingState)
        }

        private fun withPaymentResult(data: PaymentSubmitResponse): (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(payment = data.payment)
        }

        private val withIdleState: (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(paymentState = SubmittingState)
        }

        /**
         * Curried: it takes the failure first and returns the reducer that stores its error as an
         * Error payment state.
         */
        private val withOutcome: (PaymentSubmitFailure) -> (PaymentUiState) -> PaymentUiState = { error1 ->
            { state ->
                state.copy(paymentState = Error(error1.error))
            }
        }
    }
}
