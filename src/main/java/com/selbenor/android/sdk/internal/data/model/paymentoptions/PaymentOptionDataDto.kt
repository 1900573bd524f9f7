/*
 * Gson model of a saved option's details, all optional. PaymentOptionsMapper copies these fields
 * positionally into PaymentOptionData, so that constructor's order must match the mapper's
 * argument list.
 */
package com.selbenor.android.sdk.internal.data.model.paymentoptions

import com.google.gson.annotations.SerializedName

internal data class PaymentOptionDataDto(
    val bin: String? = null,
    @SerializedName("card_type")
    val cardType: String? = null,
    val country: String? = null,
    @SerializedName("display_name")
    val displayName: String? = null,
    val email: String? = null,
    val iban: String? = null,
    @SerializedName("iban_last4")
    val ibanLast4: String? = null,
    val last4: String? = null,
    @SerializedName("owner_name")
    val ownerName: String? = null,
    val vpa: String? = null,
)
