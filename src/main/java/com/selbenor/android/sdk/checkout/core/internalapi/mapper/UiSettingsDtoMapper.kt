/*
 * Converts UiSettings to and from UiSettingsDto. Only the mode is carried, translated by the
 * UiModeDto mappers, and the inbound side yields a UiSettingsImpl.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.mapper

import com.selbenor.android.sdk.checkout.core.api.models.UiSettings
import com.selbenor.android.sdk.checkout.core.internal.models.UiSettingsImpl
import com.selbenor.android.sdk.checkout.core.internalapi.models.UiSettingsDto

internal fun UiSettingsDto.toUiSettings(): UiSettings = UiSettingsImpl(
    mode = mode.toUiMode()
)

internal fun UiSettings.toUiSettingsDto(): UiSettingsDto = UiSettingsDto(
    mode = mode.toUiModeDto()
)
