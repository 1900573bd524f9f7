/*
 * Gathers what a payment submission carries: the order, billing address, card details, save flags,
 * names, document data and dynamic fields.
 */
package com.selbenor.android.sdk.internal.domain.model

import java.util.Locale

/**
 * Only orderId, email, billingAddress and locale have no default, and email and locale still
 * accept null; channel defaults to Android.
 */
internal data class PaymentForm(
    val channel: String = "Android",
    val orderId: String,
    val email: String?,
    val cardNumber: String? = null,
    val billingAddress: BillingAddress,
    val skipAddressValidation: Boolean? = null,
    val locale: Locale?,
    val save: Boolean? = null,
    val saveAsDefault: Boolean? = null,
    val cvc: String? = null,
    val expiryMonth: Int? = null,
    val expiryYear: Int? = null,
    val returnUrl: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val ebanxDocument: String? = null,
    val ebanxDocumentType: String? = null,
    val paylinkUserId: String? = null,
    val dynamicFields: Map<String, String>? = null,
)
