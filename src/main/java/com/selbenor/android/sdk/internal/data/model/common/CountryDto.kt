/*
 * Pairs a country's optional iso_code and name, both defaulting to null.
 */
package com.selbenor.android.sdk.internal.data.model.common

import com.google.gson.annotations.SerializedName

data class CountryDto(
    @SerializedName("iso_code") val isoCode: String? = null,
    val name: String? = null
)
