/*
 * Wraps a PaymentViewModel as a two-argument function that passes a field name, possibly null, and
 * an expanded flag to changeDynamicFieldExpanded.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

/** Bound reference to `paymentViewModel::changeDynamicFieldExpanded`. */
internal class DynamicFieldExpandedChangeRef(
    private val paymentViewModel: PaymentViewModel
) : (String?, Boolean) -> Unit {
    override fun invoke(fieldName: String?, expanded: Boolean) {
        paymentViewModel.changeDynamicFieldExpanded(fieldName, expanded)
    }
}
