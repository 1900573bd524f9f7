/*
 * Wraps a PaymentViewModel as a (String) function object that passes each country string to
 * updateCountry.
 */
package com.selbenor.android.sdk.internal.ui.screen.processing

import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class UpdateCountryReference(receiver: PaymentViewModel) :
    (String) -> Any?, FunctionReferenceImpl(
    1,
    receiver,
    PaymentViewModel::class.java,
    "updateCountry",
    "updateCountry(Ljava/lang/String;)V",
    0
) {
    /**
     * The cast assumes the receiver given to the constructor is a PaymentViewModel.
     */
    override fun invoke(country: String) {
        (this.receiver as PaymentViewModel).updateCountry(country)
    }
}
