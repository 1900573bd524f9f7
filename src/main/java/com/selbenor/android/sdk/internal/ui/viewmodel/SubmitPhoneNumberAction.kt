package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.EmailVerificationRequest
import com.selbenor.android.sdk.internal.domain.model.FirstFieldType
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
                verification = state.verification.copy(
                    isLoading = true,
                    channel = FirstFieldType,
                    sessionId = null,
                ),
            )
        }

        private fun applySuccess(
            state: PaymentUiState,
        ): PaymentUiState {
            return state.copy(
                verification = state.verification.copy(
                    isLoading = false,
                    error = PaymentError,
                ),
            )
        }

        private fun applyFailure(
            state: PaymentUiState,
            result: SessionSuccess,
        ): PaymentUiState {
            return state.copy(
                verification = state.verification.copy(
                    isLoading = false,
                    sessionId = result.sessionId,
                    emailRedacted = result.emailRedacted,
                    phoneRedacted = result.phoneRedacted,
                ),
                phoneVerification = PhoneVerificationState(false),
            )
        }
    }

    suspend fun run() {
        viewModel.updateState {
            applyLoading(it)
        }

        val currentState = viewModel.uiState.value
        val phone = currentState.phone
        val fullNumber = "+${phone.countryCode}${phone.number}"

        val request = EmailVerificationRequest(
            email = currentState.email,
            itemId = FirstFieldType,
            item = fullNumber,
        )

        when (val result = viewModel.paylinkUseCase(request)) {
            is UnknownErrorResult -> {
                viewModel.updateState {
                    applySuccess(it)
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
