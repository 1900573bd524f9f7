/*
 * Derives the UI process state from a Payment, with the view model reaching it through
 * toPaymentState.
 */
package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.domain.model.Payment
import com.selbenor.android.sdk.internal.domain.model.PaymentStatus
import com.selbenor.android.sdk.internal.domain.state.Error
import com.selbenor.android.sdk.internal.domain.state.ProcessState
import com.selbenor.android.sdk.internal.domain.state.SuccessState

/** The view model's name for [toProcessState]. */
internal fun toPaymentState(payment: Payment): ProcessState? = payment.toProcessState()

internal fun Payment.toProcessState(): ProcessState? {
    // Branch order sets precedence: DONE gives success even when a fail reason is set, failReason
    // wins over error, and null means no state applies.
    return when {
        status == PaymentStatus.DONE -> SuccessState
        failReason != null -> Error(failReason)
        error != null -> Error(error)
        else -> null
    }
}
