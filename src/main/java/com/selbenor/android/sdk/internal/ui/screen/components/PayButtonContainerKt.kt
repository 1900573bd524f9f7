/*
 * Draws the checkout pay button and turns a press into a payment submission on the view model.
 * PayButtonContainer shows a PayPal image button or a PrimaryButton with the formatted order
 * total, and sends clicks to one of two private view-model extensions. Each extension logs a
 * click, then starts at most one submission coroutine at a time, kept in fetchUserJob. A saved
 * payment option takes precedence over the selected method. The redirect variant also builds a
 * browser return URI from the app's package name.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.button.ButtonState
import com.selbenor.android.sdk.internal.core.ui.component.button.PrimaryButton
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PayPalPaymentMethod
import com.selbenor.android.sdk.internal.domain.state.LoadingState
import com.selbenor.android.sdk.internal.domain.state.ReadyState
import com.selbenor.android.sdk.internal.ui.reusableView.ProgressIndicator
import com.selbenor.android.sdk.internal.ui.screen.components.order.rememberOrderTotalAmountFormatted
import com.selbenor.android.sdk.internal.ui.state.PaypalState
import com.selbenor.android.sdk.internal.ui.state.PaypalStateEmpty
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import com.selbenor.android.sdk.internal.ui.viewmodel.SubmitPayPalPaymentCoroutine
import com.selbenor.android.sdk.internal.ui.viewmodel.submitPayment
import com.selbenor.android.sdk.internal.ui.viewmodel.PayWithSavedOptionCoroutine
import kotlinx.coroutines.launch

/**
 * uiState decides which button appears and its state; a paypalState of PaypalStateEmpty is treated
 * like a pending verification and shows a spinner.
 */
@Composable
internal fun PayButtonContainer(
    uiState: PaymentUiState,
    paypalState: PaypalState,
    viewModel: PaymentViewModel,
    modifier: Modifier = Modifier
) {
    // Read during composition because composition locals cannot be read inside click lambdas; the
    // instance is handed to the handlers.
    val hapticFeedback = LocalHapticFeedback.current

    if (uiState.selectedPaymentMethod is PayPalPaymentMethod) {
        Box(modifier = modifier) {
            if (uiState.verificationState is LoadingState || paypalState == PaypalStateEmpty) {
                ProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
            else {
                Image(
                    painter = painterResource(id = R.drawable.ic_paypal_button),
                    contentDescription = stringResource(R.string.paypal_content_description),
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .alpha(if (uiState.isPayButtonFullyEnabled) 1.0f else 0.2f)
                        .clickable(enabled = uiState.shouldShowCountryConflictWarning.not(),
                            onClick = { viewModel.onPayButtonClick(hapticFeedback) })
                )
            }
        }
    }
    else {
        // Delegated read: value holds the formatted total for the label, and verified decides
        // whether the lock icon appears.
        val orderState by rememberOrderTotalAmountFormatted(order = uiState.orderState.order, payment = uiState.payment)
        // Needed by the redirect handler to build the return URI from the package name.
        val context = LocalContext.current

        PrimaryButton(
            text = stringResource(id = R.string.pay_button_text, orderState.value),
            onClick = { viewModel.onPayButtonClickWithRedirect(context, hapticFeedback) },
            modifier = modifier,
            enabled = !uiState.isPayButtonDisabled,
            content = if (orderState.verified) PayButtonLambdaHolder.content else null,
            state = when {
                // Branches are checked in order, so loading wins over a country conflict: a
                // conflict during verification still shows LOADING.
                uiState.verificationState is LoadingState || paypalState == PaypalStateEmpty -> ButtonState.LOADING
                uiState.shouldShowCountryConflictWarning -> ButtonState.DISABLED
                else -> ButtonState.DEFAULT
            }
        )
    }
}

/** The pay button's lock icon, shown once the total is verified. */
private object PayButtonLambdaHolder {
    /**
     * Kept in an object so every recomposition passes the same lambda instance.
     */
    val content: @Composable () -> Unit = { Icon(Icons.Filled.Lock, contentDescription = null) }
}

/**
 * Handles taps on the PayPal image button, which passes no redirect URI.
 */
private fun PaymentViewModel.onPayButtonClick(feedbackType: HapticFeedback) {
    val currentState = _state.value
    trackEvent(
        "pay_button",
        currentState.selectedPaymentOption?.paymentMethodName ?: currentState.selectedPaymentMethod?.paymentMethodName,
        "click"
    )
    // Ignore clicks while a submission is still running or the form is not ready
    if (fetchUserJob?.isActive != true && isFormReady) {
        with(_state.value) {
            when {
                // A saved option needs a ReadyState verification; otherwise the tap does nothing
                // and gives no haptic feedback.
                selectedPaymentOption != null -> {
                    if (verificationState is ReadyState) {
                        // With no order loaded nothing is launched.
                        orderState.order?.let {
                            // Storing the job makes the guard above drop further taps until this
                            // coroutine finishes.
                            fetchUserJob = viewModelScope.launch {
                                PayWithSavedOptionCoroutine(this@onPayButtonClick, selectedPaymentOption, it, this@with, null).run()
                            }
                            // Feedback fires only once a job has been launched.
                            feedbackType.performHapticFeedback(HapticFeedbackType.Confirm)
                        }
                    }
                }
                // Only PayPal is handled here; any other method without a saved option ignores the
                // tap.
                selectedPaymentMethod is PayPalPaymentMethod -> {
                    orderState.order?.let {
                        fetchUserJob = viewModelScope.launch {
                            SubmitPayPalPaymentCoroutine(this@onPayButtonClick, selectedPaymentMethod, it, this@with)()
                        }
                        feedbackType.performHapticFeedback(HapticFeedbackType.Confirm)
                    }
                }
            }
        }
    }
}

/**
 * Handles taps on the PrimaryButton and passes a redirect URI so a browser-based flow can return
 * to the app.
 */
private fun PaymentViewModel.onPayButtonClickWithRedirect(context: Context, feedbackType: HapticFeedback) {
    val currentState = _state.value
    trackEvent(
            "pay_button",
            currentState.selectedPaymentOption?.paymentMethodName ?: currentState.selectedPaymentMethod?.paymentMethodName,
            "click"
    )
    val redirectUri = "selbenor-browser-redirect://" + context.applicationContext.packageName
    // Ignore clicks while a submission is still running or the form is not ready
    if (fetchUserJob?.isActive != true && isFormReady) {
        with(_state.value) {
            when {
                selectedPaymentOption != null -> {
                    if (verificationState is ReadyState) {
                        orderState.order?.let {
                            fetchUserJob = viewModelScope.launch {
                                PayWithSavedOptionCoroutine(this@onPayButtonClickWithRedirect, selectedPaymentOption, it, this@with, redirectUri).run()
                            }
                            feedbackType.performHapticFeedback(HapticFeedbackType.Confirm)
                        }
                    }
                }
                // Any selected method is accepted here, and submitPayment does the dispatch.
                selectedPaymentMethod != null -> {
                    orderState.order?.let {
                        fetchUserJob = viewModelScope.launch {
                            submitPayment(this@onPayButtonClickWithRedirect, selectedPaymentMethod, it, this@with, redirectUri)
                        }
                        // Feedback fires only once a job has been launched.
                        feedbackType.performHapticFeedback(HapticFeedbackType.Confirm)
                    }
                }
            }
        }
    }
}
