package com.selbenor.android.sdk.internal.data.model.calculate

import com.selbenor.android.sdk.internal.data.model.common.BillingAddressDto
import com.selbenor.android.sdk.internal.data.model.payment.PaymentLocale

/** The body of calculate and submit; PaymentRequestSerializer writes it. */
internal data class CalculateRequest(
    val channel: String,
    val orderId: String,
    val email: String?,
    val cardNumber: String?,
    val billingAddress: BillingAddressDto,
    val skipAddressValidation: Boolean?,
    val locale: PaymentLocale?,
    val save: Boolean?,
    val saveAsDefault: Boolean?,
    val cvc: String?,
    val expiryMonth: Int?,
    val expiryYear: Int?,
    val returnUrl: String?,
    val firstName: String?,
    val lastName: String?,
    val ebanxDocument: String?,
    val ebanxDocumentType: String?,
    val paylinkUserId: String?,
    val dynamicFields: Map<String, String>?,
)
