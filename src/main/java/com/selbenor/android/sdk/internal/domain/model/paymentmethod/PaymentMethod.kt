package com.selbenor.android.sdk.internal.domain.model.paymentmethod

/** A way to pay that the payment service offers for an order. */
sealed class PaymentMethod {
    abstract val paymentMethodId: String
    abstract val paymentMethodName: String
    abstract val paymentMethodCaption: String?
    abstract val paymentMethodLogoUrl: String?
    abstract val supportedCountries: List<String>
    abstract val isTokenized: Boolean
    abstract val isShow: Boolean
    open val isAvailable: Boolean = false
    open val isRefundable: Boolean = false
    open val isPayable: Boolean = false
    open val isCancellable: Boolean = false

    fun code(): String = paymentMethodName

    fun isCard(): Boolean = this is Card

    fun requiresCardNumber(): Boolean = isCard()

    fun requiresCvc(): Boolean = isCard()

    fun isExpiryDateRequired(): Boolean = isCard()

    /** A card can be saved for the user, who is then identified by phone. */
    fun isPhoneNumberRequired(): Boolean = isCard()

    fun isEbanxDocumentTypeRequired(): Boolean = paymentMethodName.startsWith("ebanx_")

    fun isEbanxDocumentValueRequired(): Boolean = paymentMethodName.startsWith("ebanx_")

    fun isFirstNameRequired(): Boolean = paymentMethodName.startsWith("ebanx_")

    fun isLastNameRequired(): Boolean = paymentMethodName.startsWith("ebanx_")
}
