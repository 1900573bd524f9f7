/*
 * Converts UiSettings to the order model's CreateUiSettings by translating its mode through
 * toCreateUiMode.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.mapper

import com.selbenor.android.sdk.checkout.core.api.models.UiSettings
import com.selbenor.android.sdk.common.api.models.order.CreateUiSettings

internal fun UiSettings.toCreateUiSettings(): CreateUiSettings = CreateUiSettings(
    mode = mode.toCreateUiMode()
)
