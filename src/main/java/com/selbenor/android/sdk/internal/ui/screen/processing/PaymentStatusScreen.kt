package com.selbenor.android.sdk.internal.ui.screen.processing

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.selbenor.android.sdk.internal.domain.state.CapturingState
import com.selbenor.android.sdk.internal.domain.state.Error
import com.selbenor.android.sdk.internal.domain.state.FormState
import com.selbenor.android.sdk.internal.domain.state.ProcessingState
import com.selbenor.android.sdk.internal.domain.state.SubmittingState
import com.selbenor.android.sdk.internal.domain.state.SuccessState
import com.selbenor.android.sdk.internal.ui.l10n.errorMessage
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@Composable
internal fun PaymentStatusScreen(
    viewModel: PaymentViewModel,
    uiState: PaymentUiState,
    countryDisplayName: String?
) {
    val context = LocalContext.current
    when (uiState.paymentState) {
        is Error -> showFailureScreen(
            error = uiState.paymentState.domainError,
            onBackPressed = viewModel::showPaymentForm,
            onPaymentMethodRetried = viewModel::updateCountry,
            orderState = uiState.orderState
        )
        FormState -> {
            // Nothing is shown for the form state
        }
        is SubmittingState, CapturingState, ProcessingState -> ProcessingScreen()
        SuccessState -> {
            // Get phone confirmation errors for display on success screen
            val phoneConfirmationError = uiState.phoneConfirmationState.startLoginError?.let { error ->
                errorMessage(error, context, null)
            } ?: uiState.phoneConfirmationState.confirmLoginError?.let { error ->
                errorMessage(error, context, null)
            }
            SuccessScreen(
                email = uiState.payment?.email.orEmpty(),
                countryDisplayName = countryDisplayName.orEmpty(),
                onBackPressed = { viewModel.onBackPressed() },
                showPhoneConfirmation = uiState.phoneConfirmationState.shouldShowConfirmation,
                redactedPhoneNumber = uiState.phoneConfirmationState.redactedPhone,
                confirmationCode = uiState.phoneConfirmationState.confirmationCode,
                onConfirmationCodeChanged = { code -> viewModel.updatePhoneConfirmationCode(code) },
                onResendClicked = { viewModel.resendPhoneConfirmationLogin() },
                phoneConfirmationError = phoneConfirmationError,
                redirectCountdownSeconds = uiState.redirectCountdownSeconds,
            )
        }
    }
}

private fun PaymentViewModel.onBackPressed() {
    trackEvent("back_game", "successful_status", "click")
    navigateBack()
}
