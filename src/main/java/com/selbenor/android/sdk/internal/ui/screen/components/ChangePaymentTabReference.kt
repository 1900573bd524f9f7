package com.selbenor.android.sdk.internal.ui.screen.components

import com.selbenor.android.sdk.internal.domain.state.PaymentTabType
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

internal class ChangePaymentTabReference(
    private val viewModel: PaymentViewModel
) : (PaymentTabType) -> Unit {

    override fun invoke(paymentTabType: PaymentTabType) {
        viewModel.changePaymentTab(paymentTabType)
    }
}
