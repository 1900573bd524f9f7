package com.selbenor.android.sdk.internal.domain.state

import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod

// Kotlin form of PaymentSelection.java (left out of the build): a payment tab with its icon and name.
sealed class PaymentSelection(val icon: Int, val name: Int) {
    abstract val paymentMethod: PaymentMethod?
}
