/*
 * Holds one fee entry as Gson reads it from JSON, with every field nullable.
 */
package com.selbenor.android.sdk.internal.data.model.common

import com.google.gson.annotations.SerializedName

internal data class FeeDto(
    val amount: String? = null,
    @SerializedName("amount_display")
    val amountDisplay: String? = null,
    val included: Boolean? = null,
    val name: String? = null,
    val prc: String? = null,
    val visible: Boolean? = null
)
