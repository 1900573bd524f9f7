package com.selbenor.android.sdk.internal.domain.model

/**
 * A saved payment based on credit card, e-wallet or bank account
 * which can be used for a future payment
 *
 * @param paymentMethodId unique identifier of a payment method
 * @param paymentMethodName type of payment method
 * @param paymentMethodLogoUrl url to a logo of a payment method
 * @param isDefault show if a payment option is default
 * @param isVerified show if a payment option is verified
 * @param data a group of payment method's specific data
 */
internal data class PaymentOption(
    val billingAddress: BillingAddress?,
    val data: PaymentOptionData,
    val id: String,
    val isDefault: Boolean,
    val isVerified: Boolean,
    val paymentMethodId: String,
    val paymentMethodName: String,
    val paymentMethodCaption: String,
    val paymentMethodLogoUrl: String,
)
