/*
 * Converts redirect settings and their mode between the public model and the DTO model in both
 * directions. The settings mappers hand the mode to the enum mappers and copy delaySeconds
 * unchanged, including null.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.mapper

import com.selbenor.android.sdk.checkout.core.api.models.RedirectMode
import com.selbenor.android.sdk.checkout.core.api.models.RedirectSettings
import com.selbenor.android.sdk.checkout.core.internal.models.RedirectSettingsImpl
import com.selbenor.android.sdk.checkout.core.internalapi.models.RedirectModeDto
import com.selbenor.android.sdk.checkout.core.internalapi.models.RedirectSettingsDto

/**
 * Both enum mappings are exhaustive when expressions that pair constants of the same name, so a
 * new constant on either enum needs a branch here.
 */
internal fun RedirectModeDto.toRedirectMode(): RedirectMode = when (this) {
    RedirectModeDto.NO_REDIRECT -> RedirectMode.NO_REDIRECT
    RedirectModeDto.IMMEDIATE -> RedirectMode.IMMEDIATE
    RedirectModeDto.DELAYED -> RedirectMode.DELAYED
}

internal fun RedirectMode.toRedirectModeDto(): RedirectModeDto = when (this) {
    RedirectMode.NO_REDIRECT -> RedirectModeDto.NO_REDIRECT
    RedirectMode.IMMEDIATE -> RedirectModeDto.IMMEDIATE
    RedirectMode.DELAYED -> RedirectModeDto.DELAYED
}

/**
 * Builds RedirectSettingsImpl directly rather than through a builder.
 */
internal fun RedirectSettingsDto.toRedirectSettings(): RedirectSettings = RedirectSettingsImpl(
    mode = mode.toRedirectMode(),
    delaySeconds = delaySeconds
)

internal fun RedirectSettings.toRedirectSettingsDto(): RedirectSettingsDto = RedirectSettingsDto(
    mode = mode.toRedirectModeDto(),
    delaySeconds = delaySeconds
)
