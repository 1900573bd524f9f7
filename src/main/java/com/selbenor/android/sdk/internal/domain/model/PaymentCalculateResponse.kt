/*
 * Holds a payment calculation result: the payment, how its method is shown, and the supported
 * countries, form fields and info.
 */
package com.selbenor.android.sdk.internal.domain.model

import com.selbenor.android.sdk.internal.domain.model.dynamicfield.PaymentFormField

/**
 * Every field except paymentForm is nullable, so paymentForm must always be given, though it may
 * be an empty list.
 */
internal data class PaymentCalculateResponse(
    val isTokenized: Boolean?,
    val payment: Payment?,
    val paymentMethodCaption: String?,
    val paymentMethodId: String?,
    val paymentMethodLogoUrl: String?,
    val paymentMethodName: String?,
    val show: Boolean?,
    val supportedCountries: List<*>?,
    val paymentForm: List<PaymentFormField>,
    val supportedInfo: CalculateSupportedInfo?
)
