/*
 * Wraps resendCodeToEmail on one PaymentViewModel as a no-argument function object that a resend
 * control can call.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [PaymentViewModel.resendCodeToEmail]. */
internal class ResendCodeRef(ref: PaymentViewModel) :
    FunctionReferenceImpl(0, ref, PaymentViewModel::class.java, "resendCodeToEmail",
        "resendCodeToEmail()V", 0),
    Function0<Any?> {
    /**
     * Casts the stored receiver back to the view model and forwards the call.
     */
    override fun invoke() = (this.receiver as PaymentViewModel).resendCodeToEmail()
}
