/*
 * Converts RedirectSettings into the order model's CreateRedirectSettings, mapping mode through
 * toCreateRedirectMode and copying delaySeconds as it is.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.mapper

import com.selbenor.android.sdk.checkout.core.api.models.RedirectSettings
import com.selbenor.android.sdk.common.api.models.order.CreateRedirectSettings

internal fun RedirectSettings.toCreateRedirectSettings(): CreateRedirectSettings = CreateRedirectSettings(
    mode = mode.toCreateRedirectMode(),
    delaySeconds = delaySeconds
)
