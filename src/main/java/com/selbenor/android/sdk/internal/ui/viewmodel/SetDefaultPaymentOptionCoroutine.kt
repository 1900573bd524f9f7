/*
 * Marks a saved payment option as the default and refreshes the UI from the returned options. run
 * sets paymentOptionEditing, sends ActionPayload(true) for the option's id through
 * updatePaymentOptionUseCase, and clears the editing flag in every branch. On success the returned
 * list replaces the options, the option flagged as default is selected with the list collapsed, a
 * select_content event is tracked, and a success snackbar follows. On failure an error snackbar
 * carries the returned error.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.PaymentOption
import com.selbenor.android.sdk.internal.domain.model.DefaultPaymentOptionSet
import com.selbenor.android.sdk.internal.domain.model.ActionPayload
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionSuccess
import com.selbenor.android.sdk.internal.ui.state.ShowErrorSnackbar
import com.selbenor.android.sdk.internal.ui.state.ShowSuccessSnackbar
import kotlinx.collections.immutable.toPersistentList

internal class SetDefaultPaymentOptionCoroutine(
    private val viewModel: PaymentViewModel,
    private val paymentOption: PaymentOption,
) {

    suspend fun run() {
        viewModel.updateState(withLoading)
        when (val item = viewModel.updatePaymentOptionUseCase.execute(
            paymentOption.id,
            ActionPayload(value = true),
        )) {
            is PaymentOptionFailure -> {
                viewModel.updateState(withError)
                viewModel.events.tryEmit(ShowErrorSnackbar(item.error))
            }

            is PaymentOptionSuccess -> {
                viewModel.updateState(withPaymentMethods(item.options))

                // The first option flagged isDefault in the returned list is selected; if none is
                // flagged, no selection or tracking happens, but the success snackbar is still
                // shown.
                item.options.find { it.isDefault }?.let {
                    viewModel.setListExpanded(false)
                    viewModel.selectPaymentOption(option = it)
                    viewModel.eventTracker.trackEvent("select_content", mapOf("content_type" to it.paymentMethodName))
                }

                viewModel.events.tryEmit(ShowSuccessSnackbar(DefaultPaymentOptionSet))
            }

            else -> viewModel.updateState(withError)
        }
    }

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
