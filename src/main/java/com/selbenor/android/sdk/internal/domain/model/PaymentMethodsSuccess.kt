/*
 * Success AccountAction holding the loaded payment methods and an Int displayTabs, and toString
 * prints it under the label Success.
 */
package com.selbenor.android.sdk.internal.domain.model

import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod

data class PaymentMethodsSuccess(val paymentMethods: List<PaymentMethod>, val displayTabs: Int): AccountAction {
    override fun toString(): String {
        return "Success(paymentMethods=$paymentMethods, displayTabs=$displayTabs)"
    }
}
