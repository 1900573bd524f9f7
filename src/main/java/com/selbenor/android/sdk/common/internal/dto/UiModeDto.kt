/*
 * UI mode enum; each constant is written and read under its lowercase SerialName.
 */
package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class UiModeDto {
    @SerialName("auto")
    AUTO,
    @SerialName("dark")
    DARK,
    @SerialName("light")
    LIGHT
}
