/*
 * Confirms a phone login for a session with the entered code, using the same confirm call and
 * dispatcher as the email flow. On success, the phone confirmation state is reset and the current
 * order's redirect settings are passed on. This path stores no user, tracks no event and loads no
 * options. On failure, the error is stored and the requesting flag is lowered. For an unauthorized
 * error, the code is also emptied 0.4 seconds later.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.data.repo.ConfirmLoginLambda
import com.selbenor.android.sdk.internal.domain.model.AuthFailure
import com.selbenor.android.sdk.internal.domain.model.AuthSuccess
import com.selbenor.android.sdk.internal.domain.model.UnauthorizedError
import com.selbenor.android.sdk.internal.domain.state.PhoneConfirmationState
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

internal suspend fun PaymentViewModel.confirmPhoneLogin(sessionId: String, code: String) {
        // Set requesting state
    updateState { it.withConfirmationRequested() }

    // Fetch token
    val repo = profileLoadUseCase.paylinkRepository
    // The lambda runs on repo.dispatcher; matching the result happens back in the caller's
    // context.
    when (val result = withContext(repo.dispatcher) { ConfirmLoginLambda(repo,sessionId,code)() }) {
        is AuthSuccess -> {
            // Set auth success
            updateState { it.withFreshPhoneConfirmation() }

            // Null when there is no order; updateRedirectSettings receives that null as it is.
            val redirectSettings = uiState.value.orderState.order?.redirectSettings
            updateRedirectSettings(redirectSettings)
        }

        is AuthFailure -> {
            // Set auth error
            updateState { it.withPhoneConfirmationError(result) }

            // Clear code on unauthorized
            if (result.error is UnauthorizedError) {
                // Waits so the error shows before the code is cleared. Other errors keep the code.
                delay(0.4.seconds)
                updateState { it.withClearedPhoneConfirmationCode() }
            }
        }
    }
}

private fun PaymentUiState.withConfirmationRequested(): PaymentUiState {
    return this.copy(
        phoneConfirmationState = this.phoneConfirmationState.copy(
            requestingConfirmation = true
        )
    )
}

private fun PaymentUiState.withFreshPhoneConfirmation(): PaymentUiState {
    // A new default PhoneConfirmationState replaces the old one, dropping the code, the error and
    // the requesting flag together.
    return this.copy(
        phoneConfirmationState = PhoneConfirmationState()
    )
}

private fun PaymentUiState.withPhoneConfirmationError(result: AuthFailure): PaymentUiState {
    // Copies the current state, so the entered code survives unless the unauthorized branch clears
    // it.
    return this.copy(
        phoneConfirmationState = this.phoneConfirmationState.copy(
            requestingConfirmation = false,
            confirmLoginError = result.error
        )
    )
}

private fun PaymentUiState.withClearedPhoneConfirmationCode(): PaymentUiState {
    // Clears only the code; confirmLoginError stays set.
    return this.copy(
        phoneConfirmationState = this.phoneConfirmationState.copy(
            confirmationCode = ""
        )
    )
}
