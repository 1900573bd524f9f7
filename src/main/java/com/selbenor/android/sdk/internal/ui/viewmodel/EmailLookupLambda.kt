/*
 * Looks up whether an account exists for an email after a half-second wait and records the outcome
 * in lookupUserState. It first resets the state to UserIdle, then maps the lookup result to
 * UserExists with the verification flag or to UserUnknown. Both writes go through updateState.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.EmailAddress
import com.selbenor.android.sdk.internal.domain.model.EmailCheckSuccess
import com.selbenor.android.sdk.internal.domain.state.UserExists
import com.selbenor.android.sdk.internal.domain.state.UserIdle
import com.selbenor.android.sdk.internal.domain.state.UserState
import com.selbenor.android.sdk.internal.domain.state.UserUnknown
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class EmailLookupLambda(
    private val viewModel: PaymentViewModel,
    private val email: String,
) {
    suspend operator fun invoke() {
        applyProfileLoad(viewModel, email)
    }

    private suspend fun applyProfileLoad(
        viewModel: PaymentViewModel,
        email: String,
    ) {
        // delay is cancellable, so cancelling the calling coroutine during the wait leaves the
        // state untouched.
        delay(0.5.toDuration(DurationUnit.SECONDS))
        viewModel.updateState { state ->
            state.withIdleState()
        }

        val emailAddress = EmailAddress(email)
        // Any result that is not EmailCheckSuccess, such as a failed lookup, gives UserUnknown,
        // the same as a success reporting no account.
        val userState = when (val state = viewModel.lookupAccountUseCase.execute(emailAddress)) {
            is EmailCheckSuccess -> {
                if (state.exists) {
                    UserExists(state.emailVerified)
                } else {
                    UserUnknown
                }
            }
            else -> {
                UserUnknown
            }
        }

        viewModel.updateState { state ->
            state.withProfileState(userState)
        }
    }

    private companion object {
        private fun PaymentUiState.withIdleState() =
            copy(
                lookupUserState = UserIdle,
            )

        private fun PaymentUiState.withProfileState(state: UserState) =
            copy(
                lookupUserState = state,
            )
    }
}
