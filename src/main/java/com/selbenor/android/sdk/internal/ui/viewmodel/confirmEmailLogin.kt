/*
 * Confirms an email login for a session with the entered code. The confirm call runs on the
 * repository's dispatcher. On success, verification becomes ReadyState, the login state is reset,
 * the returned user is stored, a "login" event with method "otp" is tracked, and payment options
 * are loaded. On failure, the error is stored and the requesting flag is lowered. For an
 * unauthorized error, the entered code is also emptied 0.4 seconds later, while the error stays
 * visible.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.data.repo.ConfirmLoginLambda
import com.selbenor.android.sdk.internal.domain.model.AuthFailure
import com.selbenor.android.sdk.internal.domain.model.AuthSuccess
import com.selbenor.android.sdk.internal.domain.model.UnauthorizedError
import com.selbenor.android.sdk.internal.domain.state.LoginState
import com.selbenor.android.sdk.internal.domain.state.ReadyState
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

internal suspend fun PaymentViewModel.confirmEmailLogin(sessionId: String, code: String) {
    // Set requesting state
    updateState { it.withRequestingConfirmation() }

    // Fetch token
    val repo = profileLoadUseCase.paylinkRepository
    // Builds a ConfirmLoginLambda and invokes it inside withContext. The call runs on
    // repo.dispatcher, and the result is matched back in the caller's context.
    when (val result = withContext(repo.dispatcher) { ConfirmLoginLambda(repo,sessionId,code)() }) {
        is AuthSuccess -> {
            // Set auth success
            updateState { it.withAuthSuccess(result) }

            // Track login event
            val loginParams = mapOf("method" to "otp")
            // Tracked only after the success state is set, and before the suspending
            // payment-option load.
            eventTracker.trackEvent("login", loginParams)
            // Load payment options
            loadPaymentOptions()
        }

        is AuthFailure -> {
            // Set auth error
            updateState { it.withLoginError(result) }

            // Clear code on unauthorized
            if (result.error is UnauthorizedError) {
                // The delay lets the error state show before the code is wiped. Other error types
                // keep the code.
                delay(0.4.seconds)
                updateState { it.withClearedConfirmationCode() }
            }
        }
    }
}

// Extension extracted for update lambdas inside confirmEmailLogin()
private fun PaymentUiState.withRequestingConfirmation(): PaymentUiState {
    return this.copy(
        loginState = this.loginState.copy(
            requestingConfirmation = true
        )
    )
}

private fun PaymentUiState.withAuthSuccess(result: AuthSuccess): PaymentUiState {
    // loginState is replaced with a new default LoginState rather than copied, so nothing from
    // this attempt carries over.
    return this.copy(
        verificationState= ReadyState,
        loginState = LoginState(),
        user = result.user,
    )
}

private fun PaymentUiState.withLoginError(result: AuthFailure): PaymentUiState {
    // Keeps the entered code and other login fields, changing only the flag and the error.
    return this.copy(
        loginState = this.loginState.copy(
            requestingConfirmation = false,
            confirmLoginError = result.error,
        )
    )
}

private fun PaymentUiState.withClearedConfirmationCode(): PaymentUiState {
    // Only the code is emptied; confirmLoginError is left in place.
    return this.copy(
        loginState = this.loginState.copy(confirmationCode = "")
    )
}
