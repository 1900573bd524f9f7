package com.selbenor.android.sdk.internal.domain.model

/**
 * A group of payment method's specific data
 */
internal data class PaymentOptionData(
    val bin: String?,
    val cardType: String?,
    val country: String?,
    val displayName: String?,
    val email: String?,
    val iban: String?,
    val ibanLast4: String?,
    val last4: String?,
    val ownerName: String?,
    val vpa: String?
)
