/*
 * Holds one saved payment option as Gson reads it from JSON, mapping the snake_case keys to Kotlin
 * properties through SerializedName.
 */
package com.selbenor.android.sdk.internal.data.model.paymentoptions

import com.selbenor.android.sdk.internal.data.model.common.BillingAddressDto
import com.google.gson.annotations.SerializedName

/**
 * Only billingAddress is nullable with a default; every other property is non-nullable, and data
 * holds the option's details as a PaymentOptionDataDto.
 */
internal data class PaymentOptionDto(
    @SerializedName("billing_address")
    val billingAddress: BillingAddressDto? = null,
    val data: PaymentOptionDataDto,
    val id: String,
    @SerializedName("is_default")
    val isDefault: Boolean,
    @SerializedName("is_verified")
    val isVerified: Boolean,
    @SerializedName("payment_method_id")
    val paymentMethodId: String,
    @SerializedName("payment_method_name")
    val paymentMethodName: String,
    @SerializedName("payment_method_caption")
    val paymentMethodCaption: String,
    @SerializedName("payment_method_logo_url")
    val paymentMethodLogoUrl: String
)
