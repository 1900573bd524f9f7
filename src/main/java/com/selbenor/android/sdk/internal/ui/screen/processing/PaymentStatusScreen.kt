/*
 * Maps the payment state in uiState to the screen shown for it: an error goes to FailureScreen,
 * the submitting, capturing and processing states share ProcessingScreen, the form state draws
 * nothing, and success goes to SuccessScreen. Button actions are sent back to the
 * PaymentViewModel, and the phone confirmation fields are taken from
 * uiState.phoneConfirmationState.
 */
package com.selbenor.android.sdk.internal.ui.screen.processing

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.selbenor.android.sdk.internal.domain.state.CapturingState
import com.selbenor.android.sdk.internal.domain.state.Error
import com.selbenor.android.sdk.internal.domain.state.FormState
import com.selbenor.android.sdk.internal.domain.state.ProcessingState
import com.selbenor.android.sdk.internal.domain.state.SubmittingState
import com.selbenor.android.sdk.internal.domain.state.SuccessState
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver.errorMessage
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@Composable
internal fun PaymentStatusScreen(
    viewModel: PaymentViewModel,
    uiState: PaymentUiState,
    customMessage: String?
) {
    // The context is read during composition because the success branch needs it to turn a phone
    // confirmation error into display text.
    val context = LocalContext.current
    when (uiState.paymentState) {
        is Error -> FailureScreen(
            domainError = uiState.paymentState.domainError,
            onTryAnotherMethodClick = viewModel::showPaymentForm,
            onChangeCountryClick = viewModel::updateCountry,
            orderState = uiState.orderState
        )
        FormState -> {
            // Nothing is shown for the form state
        }
        is SubmittingState, CapturingState, ProcessingState -> ProcessingScreen()
        // startLoginError comes first, and confirmLoginError is used only when startLoginError is
        // null. If both are null, no error text is passed on.
        SuccessState -> {
            // Get phone confirmation errors for display on success screen
            val phoneConfirmationError = uiState.phoneConfirmationState.startLoginError?.let { error ->
                errorMessage(error, context, null)
            } ?: uiState.phoneConfirmationState.confirmLoginError?.let { error ->
                errorMessage(error, context, null)
            }
            // A missing payment or custom message is passed on as an empty string, so
            // SuccessScreen always gets non-null text for both.
            SuccessScreen(
                displayEmail = uiState.payment?.email.orEmpty(),
                customMessage = customMessage.orEmpty(),
                onBackToGameClick = { viewModel.onBackPressed() },
                showPhoneConfirmation = uiState.phoneConfirmationState.shouldShowConfirmation,
                phoneNumber = uiState.phoneConfirmationState.redactedPhone,
                countryName = uiState.phoneConfirmationState.confirmationCode,
                onSetCountryClick = { code -> viewModel.updatePhoneConfirmationCode(code) },
                onResendClick = { viewModel.resendPhoneConfirmationLogin() },
                countryCode = phoneConfirmationError,
                redirectSeconds = uiState.redirectCountdownSeconds,
            )
        }
    }
}

/**
 * The back_game event is tracked before navigateBack, so the click is recorded before the screen
 * is left.
 */
private fun PaymentViewModel.onBackPressed() {
    trackEvent("back_game", "successful_status", "click")
    navigateBack()
}
