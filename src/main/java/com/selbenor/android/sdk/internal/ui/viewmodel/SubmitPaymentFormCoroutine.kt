@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.browser.api.models.BrowserParams
import com.selbenor.android.sdk.browser.api.models.LaunchMode
import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.internal.domain.model.PaymentByTokenForm
import com.selbenor.android.sdk.internal.domain.model.PaymentOption
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitData
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitResponse
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitSuccess
import com.selbenor.android.sdk.internal.domain.state.Error
import com.selbenor.android.sdk.internal.domain.state.ProcessingState
import com.selbenor.android.sdk.internal.domain.state.SubmittingState
import com.selbenor.android.sdk.internal.ui.state.IdleState
import com.selbenor.android.sdk.internal.ui.state.OpenBrowser
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class SubmitPaymentFormCoroutine(

    private val viewModel: PaymentViewModel,

    private val formItem: PaymentOption,

    private val order: Order,

    private val state: PaymentUiState,

    private val redirectTarget: String?,

    completion: Continuation<Any?>?

) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private var label = 0

    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as SubmitPaymentFormCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val outcome: Any?
        when (this.label) {
            0 -> {
                result.getOrThrow()
                viewModel.updateState(withProcessingState)
                viewModel.events.tryEmit(IdleState)

                viewModel.trackEvent(
                    screenName = "submit_payment_form",
                    contentType = formItem.paymentMethodName,
                    event = "submit"
                )
                PaymentViewModel.trackOrder(viewModel, formItem.paymentMethodName, order)

                val form = PaymentByTokenForm(
                    paymentId = order.id,
                    paymentOptionId = formItem.id,
                    redirectTarget = redirectTarget,
                    locale = state.locale,
                    email = state.user?.email ?: state.profile?.email
                )
                this.label = 1
                outcome = viewModel.paylinkPaymentUseCase.execute(formItem.paymentMethodName, form, this)
                if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }

            1 -> {
                outcome = result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        when (val response = outcome as PaymentSubmitResponse) {
            is PaymentSubmitSuccess -> {
                val url = response.paymentSubmitResponse.extFlowLink ?: ""
                if (!url.isBlank()) {
                    val launchMode = if (redirectTarget != null) {
                        LaunchMode.IN_APP_BROWSER_REDIRECT
                    } else {
                        LaunchMode.IN_APP_BROWSER
                    }
                    val browserParams = BrowserParams(
                        url = url,
                        launchMode = launchMode,
                        colorScheme = viewModel.colorScheme()
                    )
                    viewModel.events.tryEmit(OpenBrowser(browserParams))
                }

                viewModel.updateState(withPaymentResult(response.paymentSubmitResponse))

                // Check if we need to reset processing state
                if (viewModel.uiState.value.paymentState is ProcessingState) {
                    viewModel.updateState(withIdleState)
                }
            }

            is PaymentSubmitFailure ->
                viewModel.updateState(withOutcome(response))
        }

        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SubmitPaymentFormCoroutine(
            viewModel,
            formItem,
            order,
            state,
            redirectTarget,
            completion as Continuation<Any?>
        )

    companion object {
        private val withProcessingState: (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(paymentState = ProcessingState)
        }

        private fun withPaymentResult(data: PaymentSubmitData): (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(payment = data.payment)
        }

        private val withIdleState: (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(paymentState = SubmittingState)
        }

        private val withOutcome: (PaymentSubmitFailure) -> (PaymentUiState) -> PaymentUiState = { error1 ->
            { state ->
                state.copy(paymentState = Error(error1.error))
            }
        }
    }
}
