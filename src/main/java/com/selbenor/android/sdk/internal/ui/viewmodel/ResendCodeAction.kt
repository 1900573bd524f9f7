/*
 * Requests a fresh one-time code over PhoneChannel for the email captured when the action was
 * built. The login state is marked as requesting before the use case runs. Afterwards the flag is
 * cleared on either outcome, and a success also stores the new session id and redacted phone.
 * Every change goes through the view model's updateState, so the copies keep all fields these
 * helpers do not set.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.PhoneChannel
import com.selbenor.android.sdk.internal.domain.model.EmailVerificationRequest
import com.selbenor.android.sdk.internal.domain.model.SessionSuccess
import com.selbenor.android.sdk.internal.domain.model.UnknownErrorResult

internal class ResendCodeAction(
    private val viewModel: PaymentViewModel,
    private val initialState: PaymentUiState,
) {
    companion object {
        private fun applyLoading(
            state: PaymentUiState,
        ): PaymentUiState {
            return state.copy(
                loginState = state.loginState.copy(
                    requestingOtp = true,
                ),
            )
        }

        private fun applySuccess(
            result: SessionSuccess,
            state: PaymentUiState,
        ): PaymentUiState {
            // Only the phone is refreshed here; redactedEmail and the other login fields keep
            // their previous values.
            return state.copy(
                loginState = state.loginState.copy(
                    requestingOtp = false,
                    redactedPhone = result.phoneRedacted,
                    sessionId = result.sessionId,
                ),

            )
        }

        private fun applyFailure(
            result: UnknownErrorResult,
            state: PaymentUiState,
        ): PaymentUiState {
            return state.copy(
                loginState = state.loginState.copy(
                    requestingOtp = false,
                    startLoginError = null,
                ),

            )
        }
    }

    suspend fun run() {
        viewModel.updateState {
            applyLoading(it)
        }
        // The email comes from initialState, which is fixed at construction, so an email edited
        // after the action was created is not sent.
        val request = EmailVerificationRequest(initialState.email, PhoneChannel, null)
        when (val result = viewModel.startLoginUseCase(request)) {
            is UnknownErrorResult -> {
                viewModel.updateState {
                    applyFailure(result, it)
                }
            }

            is SessionSuccess -> {
                viewModel.updateState {
                    applySuccess(result, it)
                }
            }
        }
    }
}
