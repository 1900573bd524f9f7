/*
 * Redirect settings for an order request: a required mode and an optional delay, sent as
 * delay_seconds.
 */
package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CreateRedirectSettingsDto(
    val mode: RedirectModeDto,
    @SerialName("delay_seconds")
    val delaySeconds: Int? = null
)
