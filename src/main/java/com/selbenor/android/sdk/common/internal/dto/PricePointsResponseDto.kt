/*
 * Deserializes a price points response: one shared context object plus the list of price points.
 */
package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PricePointsResponseDto(
    val context: PricePointsContextDto,
    @SerialName("price_points") val pricePoints: List<PricePointDto>,
)
