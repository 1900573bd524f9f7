package com.selbenor.android.sdk.internal.domain.model

internal data class PaymentSuccess(val payment: Payment): FormField {
    override fun toString(): String {
        return "Success(payment=$payment)"
    }
}
