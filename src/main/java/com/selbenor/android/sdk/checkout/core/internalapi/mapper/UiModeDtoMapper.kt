/*
 * Maps UiModeDto and UiMode to each other by constants of the same name; both whens are
 * exhaustive, so a constant added on either side needs a matching branch.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.mapper

import com.selbenor.android.sdk.checkout.core.api.models.UiMode
import com.selbenor.android.sdk.checkout.core.internalapi.models.UiModeDto

internal fun UiModeDto.toUiMode(): UiMode = when (this) {
    UiModeDto.AUTO -> UiMode.AUTO
    UiModeDto.DARK -> UiMode.DARK
    UiModeDto.LIGHT -> UiMode.LIGHT
}

internal fun UiMode.toUiModeDto(): UiModeDto = when (this) {
    UiMode.AUTO -> UiModeDto.AUTO
    UiMode.DARK -> UiModeDto.DARK
    UiMode.LIGHT -> UiModeDto.LIGHT
}
