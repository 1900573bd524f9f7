/*
 * Starts a login by asking the use case for a verification session over the given channel, for the
 * email currently in state. Loading is written first. The result then either stores the session
 * and the redacted contacts, or records a payment error. notifyOnFailure decides whether a failure
 * also emits an error snackbar event, and whether the confirmation is hidden while the request is
 * pending.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.EmailVerificationRequest
import com.selbenor.android.sdk.internal.domain.model.PaymentError
import com.selbenor.android.sdk.internal.domain.model.SessionSuccess
import com.selbenor.android.sdk.internal.domain.model.UnknownErrorResult
import com.selbenor.android.sdk.internal.domain.model.VerificationChannel
import com.selbenor.android.sdk.internal.ui.state.ShowErrorSnackbar

internal class StartLoginAction(
    private val viewModel: PaymentViewModel,
    private val channel: VerificationChannel,
    private val notifyOnFailure: Boolean,
) {
    companion object {
        private fun applyLoading(
            notifyOnFailure: Boolean,
            channel: VerificationChannel,
            state: PaymentUiState,
        ): PaymentUiState {
            // sessionId is cleared so that a session from an earlier attempt does not linger while
            // the request runs; with notifyOnFailure true, the confirmation stays hidden until
            // success sets it to true.
            return state.copy(
                loginState = state.loginState.copy(
                    requestingOtp = true,
                    verificationType = channel,
                    sessionId = null,
                    shouldShowConfirmation = !notifyOnFailure,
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
            return state.copy(
                loginState = state.loginState.copy(
                    requestingOtp = false,
                    sessionId = result.sessionId,
                    shouldShowConfirmation = true,
                    redactedEmail = result.emailRedacted,
                    redactedPhone = result.phoneRedacted,
                ),
            )
        }
    }

    suspend fun run() {
        viewModel.updateState {
            applyLoading(notifyOnFailure, channel, it)
        }

        // The email is read after the loading update, so it is the latest value in state rather
        // than one captured at construction.
        val email = viewModel.uiState.value.email
        val request = EmailVerificationRequest(email, channel, null)
        when (val result = viewModel.startLoginUseCase(request)) {
            is UnknownErrorResult -> {
                viewModel.updateState {
                    applyFailure(it)
                }
                if (notifyOnFailure) {
                    // tryEmit does not suspend; if the events flow cannot take the event right
                    // away, it returns false and the snackbar is dropped.
                    viewModel.events.tryEmit(ShowErrorSnackbar(PaymentError))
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
