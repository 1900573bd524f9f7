/*
 * Groups two flags with an optional, mutable list of payment restrictions.
 */
package com.selbenor.android.sdk.internal.domain.model.paymentmethod

data class PaymentSettings(
    val adyenEnabled: Boolean,
    val requireManualUpdate: Boolean,
    val restrictions: ArrayList<PaymentRestriction>?,
)
