/*
 * Describes a currency by ISO code, minor unit, name and numeric code; every field is required.
 */
package com.selbenor.android.sdk.internal.data.model.common

import com.google.gson.annotations.SerializedName

data class CurrencyDto(
    @SerializedName("iso_code")
    val isoCode: String,
    @SerializedName("minor_unit")
    val minorUnit: Int,
    val name: String,
    @SerializedName("numeric_code")
    val numericCode: Int
)
