package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.EmailVerificationRequest
import com.selbenor.android.sdk.internal.domain.model.PaymentError
import com.selbenor.android.sdk.internal.domain.model.SessionSuccess
import com.selbenor.android.sdk.internal.domain.model.UnknownErrorResult
import com.selbenor.android.sdk.internal.domain.model.VerificationChannel
import com.selbenor.android.sdk.internal.ui.state.ShowErrorSnackbar

internal class SubmitPhoneAction(
    private val viewModel: PaymentViewModel,
    private val phoneNumber: VerificationChannel,
    private val notifyOnSuccess: Boolean,
) {
    companion object {
        private fun applyLoading(
            notifyOnSuccess: Boolean,
            phoneNumber: VerificationChannel,
            state: PaymentUiState,
        ): PaymentUiState {
            return state.copy(
                loginState = state.loginState.copy(
                    requestingOtp = true,
                    verificationType = phoneNumber,
                    sessionId = null,
                    shouldShowConfirmation = !notifyOnSuccess,
                ),
            )
        }

        private fun applySuccess(
            state: PaymentUiState,
        ): PaymentUiState {
            return state.copy(
                loginState = state.loginState.copy(
                    requestingOtp = false,
                    startLoginError = PaymentError,
                ),
            )
        }

        private fun applyFailure(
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
            applyLoading(notifyOnSuccess, phoneNumber, it)
        }

        val email = viewModel.uiState.value.email
        val request = EmailVerificationRequest(email, phoneNumber, null)
        when (val result = viewModel.paylinkUseCase(request)) {
            is UnknownErrorResult -> {
                viewModel.updateState {
                    applySuccess(it)
                }
                if (notifyOnSuccess) {
                    viewModel.events.tryEmit(ShowErrorSnackbar(PaymentError))
                }
            }

            is SessionSuccess -> {
                viewModel.updateState {
                    applyFailure(it, result)
                }
            }
        }
    }
}
