package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.domain.model.EmailChannel
import com.selbenor.android.sdk.internal.domain.model.FirstFieldType
import com.selbenor.android.sdk.internal.domain.validation.firstError
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver
import com.selbenor.android.sdk.internal.ui.screen.components.code.PhoneVerificationScreen
import com.selbenor.android.sdk.internal.ui.screen.components.code.showLoginConfirmation
import com.selbenor.android.sdk.internal.ui.state.PaypalState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

/**
 * Renders the payment form: phone verification, login confirmation or the payment fields.
 */
@Composable
internal fun ColumnScope.PaymentForm(
    paypalState: PaypalState,
    uiState: PaymentUiState,
    viewModel: PaymentViewModel
) {
    val context = LocalContext.current
    if (uiState.phoneVerificationState.isPresented) {
        val phoneState = uiState.phoneState
        val loginState = uiState.loginState
        val phoneError = uiState.fieldErrors.firstError("static_phone_number")?.let {
            ErrorMessageResolver.errorMessage(it, context, fallback = null)
        } ?: loginState.startLoginError?.let {
            ErrorMessageResolver.errorMessage(it, context, fallback = null)
        }

        PhoneVerificationScreen(
            value = phoneState.phoneNumber,
            countryCode = phoneState.countryCode,
            dialCode = phoneState.dialCode,
            dialCodeSelectorExpanded = uiState.dialCodeSelectorExpanded,
            supportedPhoneCodes = uiState.supportedDialCodes,
            onDialCodeSelectorClick = { viewModel.setDialCodeSelectorExpanded(true) },
            onValueChange = viewModel::setPhoneNumber,
            onConfirm = { viewModel.validatePhoneNumber() },
            onFieldFocus = { viewModel.onFieldFocused("static_phone_number") },
            onCancel = {
                viewModel.setDialCodeSelectorExpanded(false)
                viewModel.validatePhoneNumber()
            },
            onExpandedDialCodeSelection = { dialCode ->
                viewModel.trackEvent("phone_country_code", dialCode.code, "click")
                viewModel.setDialCode(dialCode)
                viewModel.setDialCodeSelectorExpanded(false)
                viewModel.validatePhoneNumber()
            },
            onCloseRequested = { viewModel.closePhoneVerification() },
            onBack = { viewModel.navigateBack() },
            isSubmitting = loginState.requestingOtp,
            errorText = phoneError,
            redactedPhone = loginState.redactedPhone
        )
    } else {
        if (uiState.loginState.shouldShowConfirmation) {
            val loginState = uiState.loginState
            val redactedDestination = remember(
                loginState.verificationType,
                loginState.redactedEmail,
                loginState.redactedPhone
            ) {
                loginState.verificationType?.let { channel ->
                    when (channel) {
                        FirstFieldType -> loginState.redactedEmail
                        EmailChannel -> loginState.redactedPhone
                    }
                }
            }
            val confirmationError = loginState.startLoginError?.let {
                ErrorMessageResolver.errorMessage(it, context, fallback = null)
            } ?: loginState.confirmLoginError?.let {
                ErrorMessageResolver.errorMessage(it, context, fallback = null)
            }
            showLoginConfirmation(
                onValueChange = viewModel::setConfirmationCode,
                onChangeNumber = viewModel::changeVerificationMethod,
                onResend = viewModel::resendVerification,
                value = loginState.confirmationCode,
                codeLength = 6,
                isSubmitting = loginState.requestingOtp || loginState.requestingConfirmation,
                errorText = confirmationError,
                redactedDestination = redactedDestination,
                verificationChannel = loginState.verificationType
            )
        } else {
            SpacerComponent { x1 }

            if (uiState.user != null) {
                AuthorizedPaymentForm(
                    uiState = uiState,
                    viewModel = viewModel,
                    paypalState = paypalState
                )
            } else {
                NotAuthorizedPaymentForm(
                    uiState = uiState,
                    viewModel = viewModel,
                    paypalState = paypalState
                )
            }
        }
    }
}
