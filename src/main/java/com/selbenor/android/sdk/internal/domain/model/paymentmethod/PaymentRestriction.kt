/*
 * Holds one restriction: a type string with an optional currency and an optional minimum amount.
 */
package com.selbenor.android.sdk.internal.domain.model.paymentmethod

import com.selbenor.android.sdk.internal.domain.model.Currency

data class PaymentRestriction(
    val type: String,
    val currency: Currency?,
    val minimumAmount: Int?
)
