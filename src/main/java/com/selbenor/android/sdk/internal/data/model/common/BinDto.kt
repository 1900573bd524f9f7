/*
 * Holds details for a bin, such as bank, scheme, category and issuing country; every field
 * defaults to null.
 */
package com.selbenor.android.sdk.internal.data.model.common

import com.google.gson.annotations.SerializedName

data class BinDto(
    @SerializedName("bank") val bank: String? = null,
    @SerializedName("bin") val bin: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("issuing_country") val issuingCountry: String? = null,
    @SerializedName("issuing_country_allowed") val issuingCountryAllowed: Boolean? = null,
    @SerializedName("scheme") val scheme: String? = null,
    @SerializedName("type") val type: String? = null
)
