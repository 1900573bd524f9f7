/*
 * Card tab selection that passes the bank-card icon and card label to PaymentSelection; the model
 * Card is fully qualified because this class has the same name.
 */
package com.selbenor.android.sdk.internal.domain.state

import com.selbenor.android.sdk.checkout.ui.R

internal data class Card(
    override val paymentMethod: com.selbenor.android.sdk.internal.domain.model.paymentmethod.Card
) : PaymentSelection(
    R.drawable.ic_bank_card,
    R.string.payment_tab_card
)
