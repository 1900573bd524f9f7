/*
 * Tab selection for other methods; unlike Card and GooglePay, its paymentMethod is nullable and
 * uses the base PaymentMethod type.
 */
package com.selbenor.android.sdk.internal.domain.state

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod

internal data class Other(
    override val paymentMethod: PaymentMethod?
) : PaymentSelection(
    R.drawable.ic_other_monochrome,
    R.string.payment_tab_other
)
