/*
 * Chooses one of three screens from the payment UI state and connects their callbacks to
 * PaymentViewModel. Phone verification takes priority over login confirmation, which in turn takes
 * priority over the payment fields. The payment fields then split into two forms on whether a user
 * is present. Error values are turned into localized text here before the screens receive them,
 * each taken from the first error source that is set.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.domain.model.PhoneChannel
import com.selbenor.android.sdk.internal.domain.model.EmailChannel
import com.selbenor.android.sdk.internal.domain.validation.firstError
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver
import com.selbenor.android.sdk.internal.ui.screen.components.code.PhoneVerificationScreen
import com.selbenor.android.sdk.internal.ui.screen.components.code.LoginConfirmationScreen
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
    // This flag is checked first, so while it is set neither the confirmation screen nor the forms
    // are drawn, even if shouldShowConfirmation is also true.
    if (uiState.phoneVerificationState.showPhoneVerification) {
        val phoneState = uiState.phoneState
        val loginState = uiState.loginState
        // A field error stored under the static_phone_number key wins over a login start error. If
        // neither is set, phoneError is null. Both messages are resolved with countryCode null.
        val phoneError = uiState.fieldErrors.firstError("static_phone_number")?.let {
            ErrorMessageResolver.errorMessage(it, context, countryCode = null)
        } ?: loginState.startLoginError?.let {
            ErrorMessageResolver.errorMessage(it, context, countryCode = null)
        }

        // Closing the dial code menu, picking a code and losing focus all run validatePhoneNumber
        // again, so the error reflects the current dial code and number. Focusing the field clears
        // its error through onFieldFocused, using the same key the error was read from.
        PhoneVerificationScreen(
            phoneNumber = phoneState.phoneNumber,
            countryCode = phoneState.countryCode,
            dialCode = phoneState.dialCode,
            isDropdownExpanded = uiState.dialCodeSelectorExpanded,
            supportedDialCodes = uiState.supportedDialCodes,
            onDialCodeSelectorClick = { viewModel.setDialCodeSelectorExpanded(true) },
            onPhoneNumberChange = viewModel::setPhoneNumber,
            onVerifyClick = { viewModel.validatePhoneNumber() },
            onClearError = { viewModel.onFieldFocused("static_phone_number") },
            onDialCodeSelectorDismissRequest = {
                viewModel.setDialCodeSelectorExpanded(false)
                viewModel.validatePhoneNumber()
            },
            onDialCodeClick = { code ->
                viewModel.trackEvent("phone_country_code", code, "click")
                uiState.supportedDialCodes.firstOrNull { it.countryCode == code }?.let(viewModel::setDialCode)
                viewModel.setDialCodeSelectorExpanded(false)
                viewModel.validatePhoneNumber()
            },
            onCancelClick = { viewModel.closePhoneVerification() },
            onFocusLose = { viewModel.validatePhoneNumber() },
            isLoading = loginState.requestingOtp,
            phoneError = phoneError,
            subtitleArg = loginState.redactedPhone
        )
    } else {
        if (uiState.loginState.shouldShowConfirmation) {
            val loginState = uiState.loginState
            // The result is remembered against the three values it reads, so it is recomputed only
            // when the channel or either redacted value changes. An EmailChannel yields the
            // redacted email, any PhoneChannel yields the redacted phone, and a null
            // verificationType yields null.
            val redactedDestination = remember(
                loginState.verificationType,
                loginState.redactedEmail,
                loginState.redactedPhone
            ) {
                loginState.verificationType?.let { channel ->
                    when (channel) {
                        EmailChannel -> loginState.redactedEmail
                        is PhoneChannel -> loginState.redactedPhone
                    }
                }
            }
            // A start-login error is shown in preference to a confirm-login error. If neither is
            // set, the screen gets null.
            val confirmationError = loginState.startLoginError?.let {
                ErrorMessageResolver.errorMessage(it, context, countryCode = null)
            } ?: loginState.confirmLoginError?.let {
                ErrorMessageResolver.errorMessage(it, context, countryCode = null)
            }
            // The loading state covers both the request for a code and the confirmation of the
            // entered one. Cancel is routed to changeVerificationMethod.
            LoginConfirmationScreen(
                onCodeChange = viewModel::setConfirmationCode,
                onCancel = viewModel::changeVerificationMethod,
                onResendCode = viewModel::resendVerification,
                currentCode = loginState.confirmationCode,
                codeLength = 6,
                isLoading = loginState.requestingOtp || loginState.requestingConfirmation,
                error = confirmationError,
                contact = redactedDestination,
                channel = loginState.verificationType
            )
        } else {
            // Only the form branch gets this leading spacer. The two full screens above start
            // without it.
            SpacerComponent { x1 }

            // A non-null user selects the authorized form. Both forms receive the same state, view
            // model and PayPal state.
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
