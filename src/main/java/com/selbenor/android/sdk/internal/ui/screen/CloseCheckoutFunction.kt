/*
 * Exposes the view model's closeCheckout as a plain no-argument function value.
 */
package com.selbenor.android.sdk.internal.ui.screen

import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

internal class CloseCheckoutFunction(
    private val viewModel: PaymentViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.closeCheckout()
    }
}
