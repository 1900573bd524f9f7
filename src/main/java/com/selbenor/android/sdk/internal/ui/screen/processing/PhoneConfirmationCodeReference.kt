/*
 * Wraps a PaymentViewModel as a (String) function object, so that each call forwards the string to
 * changePhoneConfirmationCode.
 */
package com.selbenor.android.sdk.internal.ui.screen.processing

import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the name and signature strings describe the target member, and FunctionReferenceImpl
 * uses them to identify it.
 */
internal class PhoneConfirmationCodeReference(receiver: PaymentViewModel) :
    (String) -> Any?, FunctionReferenceImpl(
    1,
    receiver,
    PaymentViewModel::class.java,
    "changePhoneConfirmationCode",
    "changePhoneConfirmationCode(Ljava/lang/String;)V",
    0
) {
    override fun invoke(code: String) {
        (this.receiver as PaymentViewModel).changePhoneConfirmationCode(code)
    }

}
