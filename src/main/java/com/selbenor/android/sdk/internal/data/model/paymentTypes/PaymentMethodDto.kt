/*
 * Describes one payment method as Gson reads it from JSON, with snake_case keys mapped to Kotlin
 * properties through @SerializedName; the nested settings and credential types come from the other
 * files in this package.
 */
package com.selbenor.android.sdk.internal.data.model.paymentTypes

import com.google.gson.annotations.SerializedName

data class PaymentMethodDto(
    @SerializedName("payment_method_id")
    val paymentMethodId: String,
    @SerializedName("payment_method_name")
    val paymentMethodName: String,
    @SerializedName("payment_method_caption")
    val paymentMethodCaption: String? = null,
    @SerializedName("payment_method_logo_url")
    val paymentMethodLogoUrl: String? = null,
    @SerializedName("multi_credentials")
    val multiCredentials: List<PaymentCredentialWrapper>? = null,
    @SerializedName("supported_countries")
    val supportedCountries: List<String>? = null,
    @SerializedName("is_tokenized")
    val isTokenized: Boolean,
    val credentials: PaypalCredentialDto? = null,
    val settings: PaymentSettingsDto? = null,
    val show: Boolean
)
