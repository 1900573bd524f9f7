/*
 * Holds the calculation result that Gson parses for one payment method, combining display data,
 * country and form requirements with a nested support verdict from CalculateSupportedInfoDto.
 */
package com.selbenor.android.sdk.internal.data.model.calculate

import com.selbenor.android.sdk.internal.data.model.common.PaymentDto
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null; SerializedName maps the snake_case keys, while
 * payment and show use their property names unchanged.
 */
internal data class PaymentCalculateResponseDto(
    @SerializedName("is_tokenized")
    val isTokenized: Boolean? = null,
    val payment: PaymentDto? = null,
    @SerializedName("payment_method_caption")
    val paymentMethodCaption: String? = null,
    @SerializedName("payment_method_id")
    val paymentMethodId: String? = null,
    @SerializedName("payment_method_logo_url")
    val paymentMethodLogoUrl: String? = null,
    @SerializedName("payment_method_name")
    val paymentMethodName: String? = null,
    val show: Boolean? = null,
    @SerializedName("supported_countries")
    val supportedCountries: List<String>? = null,
    @SerializedName("payment_form")
    val paymentForm: List<FormField>? = null,
    @SerializedName("supported_info")
    val supportedInfo: CalculateSupportedInfoDto? = null
)
