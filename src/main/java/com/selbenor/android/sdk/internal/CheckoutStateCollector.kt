/*
 * Turns each checkout event from the payment view model into one side effect on the sheet:
 * starting the PayPal activity, switching the shown screen, handing a final result to the host
 * callback, opening a browser, or starting a snackbar coroutine. It shares screenState, currentJob
 * and the callback holder with the composable that creates it, so changes made here are seen there
 * directly. Every result goes out through callbackState.value, which is read at the moment of
 * delivery.
 */
package com.selbenor.android.sdk.internal

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selbenor.android.sdk.browser.api.BrowserLauncher
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutLaunchResult
import com.selbenor.android.sdk.internal.core.ui.component.snackbar.SnackbarController
import com.selbenor.android.sdk.internal.domain.state.CapturingState
import com.selbenor.android.sdk.internal.domain.state.Error
import com.selbenor.android.sdk.internal.domain.state.FormState
import com.selbenor.android.sdk.internal.domain.state.ProcessingState
import com.selbenor.android.sdk.internal.domain.state.SubmittingState
import com.selbenor.android.sdk.internal.domain.state.SuccessState
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver
import com.selbenor.android.sdk.internal.ui.screen.PaymentScreen
import com.selbenor.android.sdk.internal.ui.screen.Process
import com.selbenor.android.sdk.internal.ui.screen.Screen
import com.selbenor.android.sdk.internal.ui.state.CheckoutEvent
import com.selbenor.android.sdk.internal.ui.state.CloseCheckout
import com.selbenor.android.sdk.internal.ui.state.CloseCheckoutFlowOnFailure
import com.selbenor.android.sdk.internal.ui.state.ShowPaymentForm
import com.selbenor.android.sdk.internal.ui.state.ShowProcessScreen
import com.selbenor.android.sdk.internal.ui.state.OpenBrowser
import com.selbenor.android.sdk.internal.ui.state.OpenPaypalFlow
import com.selbenor.android.sdk.internal.ui.state.ShowErrorSnackbar
import com.selbenor.android.sdk.internal.ui.state.ShowSuccessSnackbar
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Keeps no mutable state of its own; everything it changes lives in the Compose states passed in.
 */
internal class CheckoutStateCollector(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val viewModel: PaymentViewModel,
    private val scope: CoroutineScope,
    private val screenState: MutableState<Screen>,
    private val callbackState: State<(CheckoutLaunchResult) -> Unit>,
    private val currentJob: MutableState<Job?>,
    private val snackbarHost: SnackbarController
) : FlowCollector<CheckoutEvent> {

    /**
     * Called once per event by collect. Snackbar work is launched in scope rather than awaited
     * here, so a long snackbar does not hold up the events that follow it.
     */
    override suspend fun emit(value: CheckoutEvent) {
        when (value) {
            is OpenPaypalFlow -> {
                // The PayPal activity's outcome comes back through the launcher's registered
                // result callback, not through this method.
                val intent = Intent(context, PaypalActivity::class.java).apply {
                    putExtra("orderId", value.paymentSystemOrderId)
                    putExtra("clientId", value.clientId)
                }
                launcher.launch(intent)
            }

            ShowProcessScreen -> {
                // Only the shown screen changes here; no result is delivered to the host yet.
                screenState.value = Process
            }

            is CloseCheckoutFlowOnFailure -> {
                // Because callbackState is read now, the host's latest lambda receives the error.
                // The resolver turns the domain error into the debug message text.
                callbackState.value(
                    CheckoutLaunchResult.Error(
                        debugMessage = ErrorMessageResolver.errorMessage(
                            value.domainError,
                            context,
                            null
                        )
                    )
                )
            }

            is CloseCheckout -> {
                val successResult = run {
                    val state = value.paymentState
                    // This inner when is an expression, so the compiler requires a branch for
                    // every payment state. A new state will not build until it is mapped here.
                    val successResult = when (state) {
                        is Error ->
                            CheckoutLaunchResult.Error(
                                debugMessage = ErrorMessageResolver.errorMessage(
                                    state.domainError,
                                    context,
                                    null
                                )
                            )

                        // Closing from capture or from any in-progress state counts as a cancel,
                        // not an error. For example, closing while Submitting gives Canceled.
                        CapturingState ->
                            CheckoutLaunchResult.Canceled

                        FormState, ProcessingState, SubmittingState ->
                            CheckoutLaunchResult.Canceled

                        SuccessState -> {
                            // The order id comes from the view model's current UI state, not from
                            // the event. If no order is loaded, orEmpty gives an empty id.
                            CheckoutLaunchResult.Success(
                                orderId = viewModel.uiState.value.orderState.order?.id.orEmpty()
                            )
                        }
                    }
                    successResult
                }
                // The mapped result goes to the host once for each CloseCheckout event.
                callbackState.value(successResult)
            }

            is OpenBrowser -> {
                // The browser params come straight from the event, and nothing is tracked after
                // the launch.
                BrowserLauncher.launch(
                    context = context,
                    params = value.params
                )
            }

            ShowPaymentForm -> {
                screenState.value = PaymentScreen
            }

            is ShowErrorSnackbar -> {
                // Cancel the previous snackbar coroutine first, so only the newest one, tracked in
                // currentJob, keeps running. Error and success snackbars share this slot, so
                // either one replaces the other.
                currentJob.value?.cancel()
                currentJob.value = scope.launch {
                    loadingEffect(
                        snackbarHost = snackbarHost,
                        state = value,
                        context = context
                    )
                }
            }

            is ShowSuccessSnackbar -> {
                // Same cancel-then-replace rule as the error snackbar, using the same currentJob
                // slot.
                currentJob.value?.cancel()
                currentJob.value = scope.launch {
                    showSnackbarEffect(
                        snackbarHost = snackbarHost,
                        state = value,
                        context = context
                    )
                }
            }
        }
    }
}
