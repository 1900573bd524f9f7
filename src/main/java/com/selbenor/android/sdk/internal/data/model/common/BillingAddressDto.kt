/*
 * Describes a billing address whose fields all default to null except isoCode, which callers must
 * supply.
 */
package com.selbenor.android.sdk.internal.data.model.common

import com.google.gson.annotations.SerializedName

data class BillingAddressDto(
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val postal: String? = null,
    val region: String? = null,
    @SerializedName("region_code")
    val regionCode: String? = null,
    @SerializedName("iso_code")
    val isoCode: String
)
