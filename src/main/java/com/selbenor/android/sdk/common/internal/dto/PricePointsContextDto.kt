/*
 * Holds the country and both currencies that accompany a price point list, read from snake_case
 * JSON keys.
 */
package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PricePointsContextDto(
    val country: String,
    @SerialName("base_currency") val baseCurrency: String,
    @SerialName("local_currency") val localCurrency: String,
)
