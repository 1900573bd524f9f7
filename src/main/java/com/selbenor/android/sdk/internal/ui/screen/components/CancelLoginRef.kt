/*
 * Wraps cancelLoginConfirmation on one PaymentViewModel as a no-argument function object that UI
 * code can pass as a callback.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [PaymentViewModel.cancelLoginConfirmation]. */
internal class CancelLoginRef(ref: PaymentViewModel) :
    FunctionReferenceImpl(0, ref, PaymentViewModel::class.java, "cancelLoginConfirmation",
        "cancelLoginConfirmation()V", 0), Function0<Any?> {
    /**
     * Casts the stored receiver back to the view model and forwards the call.
     */
    override fun invoke() = (this.receiver as PaymentViewModel).cancelLoginConfirmation()
}
