/*
 * Wraps an optional UI mode; an absent mode key decodes as null.
 */
package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class UiSettingsDto(
    val mode: UiModeDto? = null
)
