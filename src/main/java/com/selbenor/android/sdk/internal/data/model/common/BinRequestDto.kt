/*
 * Carries one required bin string, serialized under the JSON key "bin".
 */
package com.selbenor.android.sdk.internal.data.model.common

import com.google.gson.annotations.SerializedName

data class BinRequestDto(
    @SerializedName("bin")
    val bin: String
)
