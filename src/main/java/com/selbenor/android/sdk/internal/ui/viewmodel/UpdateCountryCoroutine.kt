/*
 * Changes the order's country and refreshes pricing for the new country. It flags the order as
 * updating, then asks the update use case to change the country. On success it stores the returned
 * order and refreshes the country. It then recalculates for the selected payment option, or for
 * the selected card method when no option is set. Both outcomes end by clearing the updating flag,
 * after a success or error snackbar is emitted.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.internal.domain.model.ChangingCountryFailed
import com.selbenor.android.sdk.internal.domain.model.CountryChangeSucceed
import com.selbenor.android.sdk.internal.domain.model.PaymentError
import com.selbenor.android.sdk.internal.domain.model.PaymentForm
import com.selbenor.android.sdk.internal.domain.model.order.Failure
import com.selbenor.android.sdk.internal.domain.model.order.Success
import com.selbenor.android.sdk.internal.ui.state.ShowPaymentForm
import com.selbenor.android.sdk.internal.ui.state.ShowErrorSnackbar
import com.selbenor.android.sdk.internal.ui.state.ShowSuccessSnackbar

internal class UpdateCountryCoroutine(
    private val viewModel: PaymentViewModel,
    private val order: Order,
    private val countryCode: String
) {
    suspend operator fun invoke() {
        viewModel.updateState { state -> state.withCountryUpdating() }
        // The request uses the id of the order passed in, not the order currently held in state.
        when (val orderUpdateResponse = viewModel.updateOrderUseCase.updateOrder(order.id, countryCode)) {
            is Success -> {
                viewModel.updateState { state -> state.withOrderResult(orderUpdateResponse) }
                viewModel.refreshCountry(countryCode)
                val updatedOrder = orderUpdateResponse.order
                // State is read after the order and country updates, so the selection checks see
                // post-update values.
                val currentState = viewModel.uiState.value

                val optionAtCheckoutExit = currentState.selectedPaymentOption
                val cardPaymentMethod = currentState.selectedPaymentMethod

                // A selected payment option takes precedence. The card method is recalculated only
                // when no option is selected.
                if (optionAtCheckoutExit != null) {
                    viewModel.calculateForOption(optionAtCheckoutExit)
                } else if (cardPaymentMethod != null) {
                    val ui = viewModel.uiState.value
                    viewModel.calculatePayment(
                        paymentForm =
                            PaymentForm(
                                orderId = updatedOrder.id,
                                email = ui.user?.email ?: ui.email,
                                cardNumber = ui.cardNumberOf(),
                                billingAddress = ui.billingAddressOf(),
                                skipAddressValidation = !viewModel.validateCardNumberUseCase.validate(ui).isValid,
                                locale = ui.locale
                            ),
                        paymentMethod = cardPaymentMethod
                    )
                }

                viewModel.events.tryEmit(ShowPaymentForm)
                viewModel.events.tryEmit(ShowSuccessSnackbar(CountryChangeSucceed(countryCode)))
                // The updating flag is cleared only after the recalculation call returns and the
                // events are emitted.
                viewModel.updateState { state -> state.withCountryUpdated() }
            }

            is Failure -> {
                viewModel.logger.e("Update country: failed to update order country - $PaymentError")
                viewModel.events.tryEmit(ShowErrorSnackbar(ChangingCountryFailed(countryCode)))
                // The failure path leaves the stored order unchanged and only resets the updating
                // flag.
                viewModel.updateState { state -> state.withCountryUpdated() }
            }
        }
    }

    /**
     * The companion is public, but all of its helpers are private to this class.
     */
    companion object {
        private fun PaymentUiState.withCountryUpdating(): PaymentUiState =
            copy(
                orderState =
                    orderState.copy(
                        updating = true
                    )
            )

        private fun PaymentUiState.withOrderResult(output: Success): PaymentUiState =
            copy(
                orderState =
                    orderState.copy(
                        order = output.order
                    )
            )

        private fun PaymentUiState.withCountryUpdated(): PaymentUiState =
            copy(
                orderState =
                    orderState.copy(
                        updating = false
                    )
            )
    }
}
