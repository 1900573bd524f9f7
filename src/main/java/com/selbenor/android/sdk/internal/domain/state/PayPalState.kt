/*
 * Represents PayPal as a payment selection, giving PaymentSelection its monochrome icon and tab
 * label.
 */
package com.selbenor.android.sdk.internal.domain.state

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PayPalPaymentMethod

data class PayPalState(
    override val paymentMethod: PayPalPaymentMethod,
) : PaymentSelection(
    icon = R.drawable.ic_paypal_monochrome,
    name = R.string.payment_tab_paypal,
) {
    /**
     * Prints PayPal instead of the data-class name PayPalState.
     */
    override fun toString(): String = "PayPal(paymentMethod=$paymentMethod)"
}
