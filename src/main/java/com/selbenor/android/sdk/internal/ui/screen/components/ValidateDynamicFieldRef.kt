/*
 * Wraps a PaymentViewModel as a one-argument function, and each call asks validateDynamicField to
 * check the named field.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

/** Bound reference to `paymentViewModel::validateDynamicField`. */
internal class ValidateDynamicFieldRef(
    private val paymentViewModel: PaymentViewModel
) : (String) -> Unit {
    override fun invoke(field: String) {
        paymentViewModel.validateDynamicField(field)
    }
}
