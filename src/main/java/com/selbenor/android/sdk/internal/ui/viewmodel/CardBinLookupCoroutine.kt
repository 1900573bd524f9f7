/*
 * Looks up card BIN details for a typed card number and then recalculates the card payment using
 * those details. After a 500 ms pause, it marks the BIN state as loading and queries the pay use
 * case with the number's first nine characters. It records the result or clears it on error, then
 * rebuilds a payment form from the latest UI state. It replaces any running calculation job with a
 * new one launched in the view model's scope.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import androidx.lifecycle.viewModelScope

import com.selbenor.android.sdk.internal.domain.model.ErrorState
import com.selbenor.android.sdk.internal.domain.model.BinInfoLoaded
import com.selbenor.android.sdk.internal.domain.model.PaymentForm

import kotlin.text.take

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CardBinLookupCoroutine(
    private val viewModel: PaymentViewModel,
    private val code: String
) {
    suspend operator fun invoke() {
        // Cancelling the coroutine during this wait leaves state untouched, because delay throws
        // on cancellation before any update runs.
        delay(500)
        // lastCheckedBin records the full code, not the nine-character prefix sent below.
        viewModel.updateState { state -> state.withProgressMessage(code) }
        // take(9) keeps at most nine characters, so "4111111111111111" queries "411111111" and a
        // shorter code is sent whole.
        when (val binInfoResponse = viewModel.payUseCase.lookupCardBin(code.take(9))) {
            is BinInfoLoaded -> {
                viewModel.updateState { state -> state.withFetchResult(binInfoResponse) }
            }

            is ErrorState -> {
                viewModel.updateState { state -> state.withFetchError() }
            }
        }

        // These early returns run after the BIN state is already settled, so a missing method,
        // order or order id skips only the recalculation.
        val cardPaymentMethod = viewModel.uiState.value.selectedPaymentMethod ?: return
        val order = viewModel.uiState.value.orderState.order ?: return

        val orderId = order.id ?: return

        // State is read again so the form reflects the BIN result just written.
        val ui = viewModel.uiState.value

        val paymentForm =
            PaymentForm(
                orderId = orderId,
                email = ui.user?.email ?: ui.email,
                cardNumber = ui.cardNumberOf(),
                billingAddress = ui.billingAddressOf(),
                skipAddressValidation = true,
                locale = ui.locale
            )

        // Cancelling the previous job keeps only the newest calculation running. The new job
        // belongs to viewModelScope, so it outlives this invoke call.
        viewModel.loadJob?.cancel()
        viewModel.loadJob =
            viewModel.viewModelScope.launch {
                viewModel.calculatePayment(paymentForm, cardPaymentMethod)
            }
    }

    private companion object {
        private fun PaymentUiState.withProgressMessage(code: String): PaymentUiState =
            copy(
                binValidationState =
                    binValidationState.copy(
                        isLoading = true,
                        lastCheckedBin = code
                    )
            )

        private fun PaymentUiState.withFetchResult(output: BinInfoLoaded): PaymentUiState =
            copy(
                binValidationState =
                    binValidationState.copy(
                        binInfo = output.binInfo,
                        isLoading = false
                    )
            )

        private fun PaymentUiState.withFetchError() =
            copy(
                binValidationState =
                    binValidationState.copy(
                        binInfo = null,
                        isLoading = false
                    )
            )
    }
}
