/*
 * Wraps changeConfirmationCode on one PaymentViewModel as a one-argument function object, so a
 * text field can report each new code string.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [PaymentViewModel.changeConfirmationCode]. */
internal class ChangeConfirmationCodeRef(ref: PaymentViewModel) :
    FunctionReferenceImpl(1, ref, PaymentViewModel::class.java, "changeConfirmationCode",
        "changeConfirmationCode(Ljava/lang/String;)V", 0),
    Function1<String, Any?> {
    /**
     * Casts the stored receiver back to the view model and passes the string through unchanged.
     */
    override fun invoke(p0: String) = (this.receiver as PaymentViewModel).changeConfirmationCode(p0)
}
