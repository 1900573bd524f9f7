@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.data.repo.ProfileRequestTask
import com.selbenor.android.sdk.internal.domain.model.ProfileUpdate
import com.selbenor.android.sdk.internal.domain.model.UnknownErrorResult
import com.selbenor.android.sdk.internal.domain.model.SessionSuccess
import com.selbenor.android.sdk.internal.domain.model.EmailChannel
import com.selbenor.android.sdk.internal.domain.model.EmailVerificationRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

internal class LoadProfileCoroutine(
    private val viewModel: PaymentViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private var label = 0

    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as LoadProfileCoroutine).invokeSuspend(Result.success(Unit))

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val outcome: Any?
        when (this.label) {
            0 -> {
                result.getOrThrow()
                viewModel.updateState(withProfileLoading)
                val service = EmailVerificationRequest(
                    email = viewModel.uiState.value.email,
                    channel = EmailChannel,
                    null
                )
                val findProfile = viewModel.paylinkUseCase
                this.label = 1
                val repository = findProfile.repository
                // Runs the repository task on its dispatcher with this state machine as the continuation
                outcome = suspend {
                    withContext(
                        repository.dispatcher,
                        ProfileRequestTask(repository, service, null) as suspend CoroutineScope.() -> Any?
                    )
                }.startCoroutineUninterceptedOrReturn(this)
                if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }

            1 -> {
                outcome = result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        when (val item = outcome as ProfileUpdate) {
            is SessionSuccess ->
                viewModel.updateState(withProfileSuccess(item))

            is UnknownErrorResult ->
                viewModel.updateState(withProfileFailure(item))
        }

        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        LoadProfileCoroutine(viewModel, completion as Continuation<Any?>)

    companion object {
        private val withProfileLoading: (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(
                phoneConfirmationState = state.phoneConfirmationState.copy(requestingOtp = true, startLoginError = null)
            )
        }

        private fun withProfileSuccess(item: SessionSuccess): (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(
                phoneConfirmationState = state.phoneConfirmationState.copy(requestingOtp = false, sessionId = null)
            )
        }

        private fun withProfileFailure(item: UnknownErrorResult): (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(
                phoneConfirmationState = state.phoneConfirmationState.copy(requestingOtp = false, startLoginError = item.error)
            )
        }
    }
}
