/*
 * Holds the suspended state of handlePaymentMethod, meaning its spilled locals, last result and
 * label. On resumption it re-enters that method with null arguments and itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.selbenor.android.sdk.internal.ui.viewmodel

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PaymentMethodContinuation(
    private val viewModel: PaymentViewModel,
    impl: ContinuationImpl?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(impl) {

    var spilledFirst: Any? = null
    var spilledSecond: Any? = null
    var spilledThird: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit of label as a flag and keeps the state number in the lower bits.
        this.label = label or Int.MIN_VALUE
        return viewModel.handlePaymentMethod(null, null, this)
    }
}
