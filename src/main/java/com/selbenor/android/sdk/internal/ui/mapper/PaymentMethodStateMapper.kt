/*
 * Turns each domain payment method into the UI selection state of the same kind, passing the
 * method object itself to that state's constructor.
 */
package com.selbenor.android.sdk.internal.ui.mapper

import com.selbenor.android.sdk.internal.domain.model.paymentmethod.Card
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.GooglePay
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PayPalPaymentMethod
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PixPaymentMethod
import com.selbenor.android.sdk.internal.domain.state.PayPalState
import com.selbenor.android.sdk.internal.domain.state.PaymentSelection
import com.selbenor.android.sdk.internal.domain.state.PixState

internal fun PaymentMethod.toState(): PaymentSelection {
    // The when has no else branch, so it compiles only while these four cases cover every
    // PaymentMethod subtype. A new subtype will not build until it gets a branch here. Card and
    // GooglePay are fully qualified because the state classes share names with the imported domain
    // types.
    return when (this) {
        is Card -> com.selbenor.android.sdk.internal.domain.state.Card(this)
        is PayPalPaymentMethod -> PayPalState(this)
        is PixPaymentMethod -> PixState(this)
        is GooglePay -> com.selbenor.android.sdk.internal.domain.state.GooglePay(this)
    }
}
