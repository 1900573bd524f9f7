/*
 * Binds a PaymentViewModel into a no-argument callback that emits the ShowPaymentForm event on the
 * view model's events flow.
 */
package com.selbenor.android.sdk.internal.ui.screen.processing

import com.selbenor.android.sdk.internal.ui.state.ShowPaymentForm
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShowPaymentFormReference(receiver: PaymentViewModel) : (() -> Any?), FunctionReferenceImpl(
    0,
    receiver,
    PaymentViewModel::class.java,
    "showPaymentForm",
    "showPaymentForm()V",
    0
) {
    /**
     * tryEmit does not suspend, so it can run from a plain click handler, and its Boolean result
     * is not checked.
     */
    override fun invoke() {
        (this.receiver as PaymentViewModel).events.tryEmit(ShowPaymentForm)
    }
}
