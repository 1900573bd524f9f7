/*
 * Submits the phone number the user entered together with the current email, asking the use case
 * for a session over EmailChannel. Loading is written first and any earlier session id is cleared.
 * On failure it records a payment error. On success it stores the session and the redacted
 * contacts and resets the phone verification state.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.EmailVerificationRequest
import com.selbenor.android.sdk.internal.domain.model.EmailChannel
import com.selbenor.android.sdk.internal.domain.model.PaymentError
import com.selbenor.android.sdk.internal.domain.model.SessionSuccess
import com.selbenor.android.sdk.internal.domain.model.UnknownErrorResult
import com.selbenor.android.sdk.internal.domain.state.PhoneVerificationState

internal class SubmitPhoneNumberAction(
    private val viewModel: PaymentViewModel,
) {
    companion object {
        private fun applyLoading(
            state: PaymentUiState,
        ): PaymentUiState {
            return state.copy(
                loginState = state.loginState.copy(
                    requestingOtp = true,
                    verificationType = EmailChannel,
                    sessionId = null,
                ),
            )
        }

        private fun applyFailure(
            state: PaymentUiState,
        ): PaymentUiState {
            return state.copy(
                loginState = state.loginState.copy(
                    requestingOtp = false,
                    startLoginError = PaymentError,
                ),
            )
        }

        private fun applySuccess(
            state: PaymentUiState,
            result: SessionSuccess,
        ): PaymentUiState {
            // Success also replaces phoneVerificationState with PhoneVerificationState(false); the
            // failure path leaves it as it was.
            return state.copy(
                loginState = state.loginState.copy(
                    requestingOtp = false,
                    sessionId = result.sessionId,
                    redactedEmail = result.emailRedacted,
                    redactedPhone = result.phoneRedacted,
                ),
                phoneVerificationState = PhoneVerificationState(false),
            )
        }
    }

    suspend fun run() {
        viewModel.updateState {
            applyLoading(it)
        }

        // The state is read after the loading update, so the email and phone reflect the latest
        // values.
        val currentState = viewModel.uiState.value
        val phone = currentState.phoneState
        // Joins the dial code and the number behind a plus sign: dial code 1 and number 5550100
        // give +15550100. No separators or checks are added here.
        val fullNumber = "+${phone.dialCode}${phone.phoneNumber}"

        val request = EmailVerificationRequest(
            currentState.email,
            EmailChannel,
            fullNumber,
        )

        when (val result = viewModel.startLoginUseCase(request)) {
            is UnknownErrorResult -> {
                viewModel.updateState {
                    applyFailure(it)
                }
            }

            is SessionSuccess -> {
                viewModel.updateState {
                    applySuccess(it, result)
                }
            }
        }
    }
}
