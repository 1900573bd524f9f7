package com.selbenor.android.sdk.internal.domain.model

/** The view model's name for it. */
internal typealias GetPaymentSuccess = PaymentSuccess

/**
 * Internal, unlike the other result types, so it stays within this module.
 */
internal data class PaymentSuccess(val payment: Payment): FormField {
    override fun toString(): String {
        return "Success(payment=$payment)"
    }
}
