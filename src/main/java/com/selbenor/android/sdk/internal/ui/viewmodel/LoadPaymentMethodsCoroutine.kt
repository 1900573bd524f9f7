@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.PaymentOption
import com.selbenor.android.sdk.internal.domain.model.DefaultPaymentOptionSet
import com.selbenor.android.sdk.internal.domain.model.ActionPayload
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionSuccess
import com.selbenor.android.sdk.internal.domain.model.PaymentState
import com.selbenor.android.sdk.internal.ui.state.ShowErrorSnackbar
import com.selbenor.android.sdk.internal.ui.state.ShowSuccessSnackbar
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope

internal class LoadPaymentMethodsCoroutine(
    private val viewModel: PaymentViewModel,
    private val paymentMethod: PaymentOption,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private var label = 0

    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as LoadPaymentMethodsCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val outcome: Any?
        when (this.label) {
            0 -> {
                result.getOrThrow()
                viewModel.updateState(withLoading)
                val findContent = viewModel.paylinkPaymentV2UseCase
                this.label = 1
                outcome = findContent.execute(
                    paymentMethod.id,
                    ActionPayload(isOrderChanged = true),
                    this
                )
                if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }

            1 -> {
                outcome = result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        when (val item = outcome as PaymentState) {
            is PaymentOptionFailure -> {
                viewModel.updateState(withError)
                viewModel.events.tryEmit(ShowErrorSnackbar(item.error))
            }

            is PaymentOptionSuccess -> {
                viewModel.updateState(withPaymentMethods(item.options))

                item.options.find { it.isDefault }?.let {
                    viewModel.setListExpanded(false)
                    viewModel.selectPaymentOption(option = it)
                    viewModel.eventTracker.trackEvent("select_content", mapOf("content_type" to it.paymentMethodName))
                }

                viewModel.events.tryEmit(ShowSuccessSnackbar(DefaultPaymentOptionSet))
            }
        }

        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        LoadPaymentMethodsCoroutine(viewModel, paymentMethod, completion as Continuation<Any?>)

    companion object {
        private val withLoading: (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(paymentOptionEditing = true)
        }

        private fun withPaymentMethods(list: List<PaymentOption>): (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(
                paymentOptions = list.toPersistentList(),
                paymentOptionEditing = false
            )
        }

        private val withError: (PaymentUiState) -> PaymentUiState = { state ->
            state.copy(paymentOptionEditing = false)
        }
    }
}
