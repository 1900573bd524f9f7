/*
 * Adapts a PaymentViewModel into a one-argument function value that forwards a field key to
 * clearFieldError unchanged.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

/** Bound reference to `paymentViewModel::clearFieldError`. */
internal class ClearFieldErrorRef(
    private val paymentViewModel: PaymentViewModel
) : (String) -> Unit {
    override fun invoke(field: String) {
        paymentViewModel.clearFieldError(field)
    }
}
