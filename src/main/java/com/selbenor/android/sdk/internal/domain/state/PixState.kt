/*
 * Represents Pix as a payment selection, giving PaymentSelection its monochrome icon and tab
 * label.
 */
package com.selbenor.android.sdk.internal.domain.state

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PixPaymentMethod

data class PixState(
    override val paymentMethod: PixPaymentMethod,
) : PaymentSelection(
    icon = R.drawable.ic_pix_monochrome,
    name = R.string.payment_tab_pix,
) {
    /**
     * Prints Pix instead of the data-class name PixState.
     */
    override fun toString(): String = "Pix(paymentMethod=$paymentMethod)"
}
