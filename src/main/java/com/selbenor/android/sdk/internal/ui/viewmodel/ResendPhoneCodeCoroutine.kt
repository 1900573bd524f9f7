/*
 * Requests a fresh phone code for the email held in the current UI state and records the outcome
 * in the phone confirmation state. run first marks a request in progress and clears any earlier
 * error, then calls the start-login use case and applies a success or failure reducer, each of
 * which ends the in-progress flag. Every step hands updateState a function of the current state
 * rather than a finished state.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.UnknownErrorResult
import com.selbenor.android.sdk.internal.domain.model.UnknownError
import com.selbenor.android.sdk.internal.domain.model.SessionSuccess
import com.selbenor.android.sdk.internal.domain.model.PhoneChannel
import com.selbenor.android.sdk.internal.domain.model.EmailVerificationRequest

internal class ResendPhoneCodeCoroutine(
    private val viewModel: PaymentViewModel,
) {

    suspend fun run() {
        viewModel.updateState(withProfileLoading)
        // The email is read after the loading update, and the channel is fixed to phone.
        val request = EmailVerificationRequest(
            viewModel.uiState.value.email,
            PhoneChannel,
            null
        )
        // Success stores the returned session id; failure leaves the existing session id and sets
        // the generic error.
        when (val item = viewModel.startLoginUseCase(request)) {
            is SessionSuccess ->
                viewModel.updateState(withProfileSuccess(item))

            is UnknownErrorResult ->
                viewModel.updateState(withProfileFailure(item))
        }
    }

    companion object {
        private val withProfileLoading: (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(
                phoneConfirmationState = state.phoneConfirmationState.copy(requestingOtp = true, startLoginError = null)
            )
        }

        private fun withProfileSuccess(item: SessionSuccess): (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(
                phoneConfirmationState = state.phoneConfirmationState.copy(requestingOtp = false, sessionId = item.sessionId)
            )
        }

        private fun withProfileFailure(item: UnknownErrorResult): (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(
                phoneConfirmationState = state.phoneConfirmationState.copy(requestingOtp = false, startLoginError = UnknownError)
            )
        }
    }
}
