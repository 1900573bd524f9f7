/*
 * Gson fills this class from the is_supported, unsupported_field and unsupported_reason keys, and
 * every property stays null when its key is absent.
 */
package com.selbenor.android.sdk.internal.data.model.calculate

import com.google.gson.annotations.SerializedName

data class CalculateSupportedInfoDto(
    @SerializedName("is_supported")
    val isSupported: Boolean? = null,
    @SerializedName("unsupported_field")
    val unsupportedField: String? = null,
    @SerializedName("unsupported_reason")
    val unsupportedReason: String? = null,
)
