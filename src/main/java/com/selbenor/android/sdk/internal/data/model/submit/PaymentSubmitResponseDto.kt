/*
 * Gson model of a submit response: the payment, whether it is supported, and an optional external
 * flow link, all nested under result. SubmitResponse is an alias of the outer type, so both names
 * refer to one class.
 */
package com.selbenor.android.sdk.internal.data.model.submit

import com.selbenor.android.sdk.internal.data.model.common.PaymentDto
import com.google.gson.annotations.SerializedName

internal data class PaymentSubmitResponseDto(
    val result: PaymentSubmitResultDto,
)

internal data class PaymentSubmitResultDto(
    val payment: PaymentDto,
    @SerializedName("supported_info")
    val supportedInfo: SubmitSupportedInfoDto,
    @SerializedName("ext_flow_link")
    val extFlowLink: String? = null,
)

internal data class SubmitSupportedInfoDto(
    @SerializedName("is_supported")
    val isSupported: Boolean,
)

internal typealias SubmitResponse = PaymentSubmitResponseDto
