/*
 * Gson model of a tax. The amounts are BigInteger, so only whole numbers parse, and every field is
 * null when its key is missing.
 */
package com.selbenor.android.sdk.internal.data.model.common

import com.google.gson.annotations.SerializedName
import java.math.BigInteger

data class TotalTaxesDto(
    val amount: BigInteger? = null,
    @SerializedName("amount_aud")
    val amountAud: BigInteger? = null,
    @SerializedName("amount_eur")
    val amountEur: BigInteger? = null,
    val currency: CurrencyDto? = null,
    val included: Boolean? = null,
    val name: String? = null,
    val percent: String? = null,
    val type: String? = null,
    val visible: Boolean? = null,
)
