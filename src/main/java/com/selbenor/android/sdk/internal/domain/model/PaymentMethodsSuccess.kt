package com.selbenor.android.sdk.internal.domain.model

data class PaymentMethodsSuccess(val paymentMethods: ArrayList<*>, val displayTabs: Int): AccountAction {
    override fun toString(): String {
        return "Success(paymentMethods=$paymentMethods, displayTabs=$displayTabs)"
    }
}
