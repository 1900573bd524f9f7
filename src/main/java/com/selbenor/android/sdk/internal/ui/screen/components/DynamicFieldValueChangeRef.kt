/*
 * Wraps a PaymentViewModel as a two-argument function, and each call forwards the field key and
 * its new text to changeDynamicFieldValue.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

/** Bound reference to `paymentViewModel::changeDynamicFieldValue`. */
internal class DynamicFieldValueChangeRef(
    private val paymentViewModel: PaymentViewModel
) : (String, String) -> Unit {
    override fun invoke(field: String, value: String) {
        paymentViewModel.changeDynamicFieldValue(field, value)
    }
}
