/*
 * Runs the checkout start sequence against a PaymentViewModel, in a fixed order: set the custom
 * message, store the order, identify the user, fetch user state, choose and apply a country code,
 * then process the order. Only when processOrder returns true does it mark the order loaded, send
 * a begin_checkout event and call checkoutWs.start. Every UI change goes through
 * viewModel.updateState with the private copy helpers below, so earlier steps are already in state
 * when later ones run.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.common.api.models.order.Order
import java.math.BigDecimal
import java.math.RoundingMode

internal class CheckoutStartLambda(private val viewModel: PaymentViewModel) {
    suspend operator fun invoke() {
        applyCheckoutStart(viewModel)
    }

    private suspend fun applyCheckoutStart(viewModel: PaymentViewModel) {
        viewModel.updateState { state ->
            state.withCustomMessage(
                message = viewModel.checkoutConfig.checkoutParams?.customMessage,
            )
        }

        val order = viewModel.checkoutConfig.order
        viewModel.eventTracker.identifyUser(order.userId)

        viewModel.updateState { state ->
            state.withOrderState(order)
        }

        viewModel.fetchUserState()

        // Country codes listed by the use case are replaced with "US".
        val orderCountry = if (viewModel.countryUseCase.countries
                .getCountryCodes()
                .contains(order.country)
        ) {
            "US"
        } else {
            order.country
        }

        // The same chosen code is passed to both calls, so the country code and the regions stay
        // consistent.
        viewModel.setCountryCode(orderCountry)
        viewModel.updateCountryRegions(orderCountry)

        // takeIf turns false into null, so a failed processOrder skips every step below and leaves
        // orderState.getting as it was.
        viewModel.processOrder(order).takeIf { it }?.let {
            viewModel.updateState { state ->
                state.withOrderLoaded()
            }

            val amount = order.amount
            val priceMinorUnit = order.priceMinorUnit

            // Converts the minor-unit amount to major units, e.g. amount 12345 with priceMinorUnit
            // 2 gives 12345 / 10^2 = 123.45 at scale 2; a negative priceMinorUnit makes pow throw
            // ArithmeticException.
            val value = BigDecimal(amount).divide(
                BigDecimal.TEN.pow(priceMinorUnit),
                priceMinorUnit,
                RoundingMode.HALF_UP,
            )

            viewModel.eventTracker.trackEvent(
                "begin_checkout",
                mutableMapOf(
                    "currency" to order.currency,
                    "value" to value,
                    "items" to order.items.map { item ->
                        mapOf(
                            "item_name" to item.name,
                            "price" to item.price,
                            "quantity" to item.quantity,
                        )
                    },
                ),
            )

            viewModel.checkoutWs.start(
                userId = order.userId,
                orderId = order.id,
            )
        }
    }

    private companion object {
        private fun PaymentUiState.withCustomMessage(message: String?) =
            copy(
                customMessage = message,
            )

        /**
         * Replaces only the order inside orderState and keeps its other fields, such as getting.
         */
        private fun PaymentUiState.withOrderState(order: Order) =
            copy(
                orderState = orderState.copy(order = order)
            )

        private fun PaymentUiState.withOrderLoaded() =
            copy(
                orderState = orderState.copy(getting = false)
            )
    }
}
