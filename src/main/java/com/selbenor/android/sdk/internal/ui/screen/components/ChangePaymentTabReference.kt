/*
 * Wraps a PaymentViewModel as a plain function value, so that each tab selection is forwarded to
 * changePaymentTab.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import com.selbenor.android.sdk.internal.domain.state.PaymentSelection
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

internal class ChangePaymentTabReference(
    private val viewModel: PaymentViewModel
) : (PaymentSelection) -> Unit {

    override fun invoke(paymentTabType: PaymentSelection) {
        viewModel.changePaymentTab(paymentTabType)
    }
}
