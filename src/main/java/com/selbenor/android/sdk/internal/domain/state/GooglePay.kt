/*
 * Google Pay tab selection that passes the monochrome Google Pay icon and tab label to
 * PaymentSelection and wraps the model GooglePay method.
 */
package com.selbenor.android.sdk.internal.domain.state

import com.selbenor.android.sdk.checkout.ui.R

internal data class GooglePay(
    override val paymentMethod: com.selbenor.android.sdk.internal.domain.model.paymentmethod.GooglePay,
) : PaymentSelection(
    R.drawable.ic_google_pay_monochrome,
    R.string.payment_tab_google_pay
)
