/*
 * Wraps an optional BinDto found under the JSON key "result".
 */
package com.selbenor.android.sdk.internal.data.model.common

import com.google.gson.annotations.SerializedName

data class BinResponseDto(
    @SerializedName("result")
    val result: BinDto? = null
)
