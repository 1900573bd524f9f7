/*
 * Describes the JSON body for creating an order with kotlinx.serialization: items and playerId are
 * required, every other field defaults to null, and snake_case keys map through SerialName.
 */
package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether null defaults are written out depends on the Json instance's encodeDefaults and
 * explicitNulls settings.
 */
@Serializable
internal data class CreateOrderDto(
    val items: List<CreateOrderItemDto>,

    @SerialName("player_id")
    val playerId: String,

    @SerialName("user_agent")
    val userAgent: String? = null,

    @SerialName("back_to_game_url")
    val backToGameUrl: String? = null,

    val metadata: Map<String, String>? = null,
    val locale: ApiLocaleDto? = null,

    @SerialName("price_template_id")
    val priceTemplateId: String? = null,

    val platform: PlatformDto? = null,

    @SerialName("redirect_settings")
    val redirectSettings: CreateRedirectSettingsDto? = null,

    @SerialName("ui_settings")
    val uiSettings: CreateUiSettingsDto? = null
)
