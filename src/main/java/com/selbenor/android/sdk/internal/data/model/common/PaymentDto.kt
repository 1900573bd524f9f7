/*
 * Holds one payment as Gson reads it from JSON, nesting amount, country, fee, tax and error DTOs.
 * Only amount, country and subtotal lack defaults; every other field is nullable.
 */
package com.selbenor.android.sdk.internal.data.model.common

import com.google.gson.annotations.SerializedName

internal data class PaymentDto(
    val amount: AmountDto,
    val country: CountryDto,
    @SerializedName("download_ext_link")
    val downloadExtLink: String? = null,
    val email: String? = null,
    @SerializedName("ext_link")
    val extLink: String? = null,
    @SerializedName("fail_reason")
    val failReason: PayApiErrorDto? = null,
    val fees: List<FeeDto>? = null,
    val id: String? = null,
    @SerializedName("order_id")
    val orderId: String? = null,
    @SerializedName("payment_amount")
    val paymentAmount: AmountDto? = null,
    @SerializedName("payment_method_logo")
    val paymentMethodLogo: String? = null,
    @SerializedName("payment_method_name")
    val paymentMethodName: String? = null,
    @SerializedName("payment_system_order_id")
    val paymentSystemOrderId: String? = null,
    @SerializedName("payment_system_tx_id")
    val paymentSystemTxId: String? = null,
    @SerializedName("qr_app_ext_link")
    val qrAppExtLink: String? = null,
    @SerializedName("qr_ext_link")
    val qrExtLink: String? = null,
    @SerializedName("return_url")
    val returnUrl: String? = null,
    val status: String? = null,
    val subtotal: AmountDto,
    @SerializedName("total_taxes")
    val totalTaxes: TotalTaxesDto? = null,
    val error: PayApiErrorDto? = null
)
