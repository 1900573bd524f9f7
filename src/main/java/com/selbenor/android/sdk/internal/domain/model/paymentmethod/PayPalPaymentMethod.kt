/*
 * Models a PayPal payment method: the shared fields override PaymentMethod, and the extra
 * constructor values carry visibility, settings and credentials. As a data class, its equality and
 * hashing cover all ten constructor values.
 */
package com.selbenor.android.sdk.internal.domain.model.paymentmethod

data class PayPalPaymentMethod(
    override val paymentMethodId: String,
    override val paymentMethodName: String,
    override val paymentMethodCaption: String?,
    override val paymentMethodLogoUrl: String?,
    override val supportedCountries: List<String>,
    override val isTokenized: Boolean,

    val show: Boolean,
    val settings: PaymentSettings?,
    val multiCredentials: List<CredentialsData>?,
    val credentials: PaypalCredentials?,
) : PaymentMethod() {
    /**
     * Read from show on each access, so the two never differ.
     */
    override val isShow: Boolean
        get() = show

    /**
     * Replaces the generated text so that output starts with PayPal and lists every constructor
     * value.
     */
    override fun toString(): String =
        "PayPal(paymentMethodId=$paymentMethodId, paymentMethodName=$paymentMethodName, " +
            "paymentMethodCaption=$paymentMethodCaption, paymentMethodLogoUrl=$paymentMethodLogoUrl, " +
            "supportedCountries=$supportedCountries, isTokenized=$isTokenized, show=$show, " +
            "settings=$settings, multiCredentials=$multiCredentials, credentials=$credentials)"
}
