/*
 * Data class implementing RedirectSettings: a required mode plus an optional delaySeconds, which
 * the mappers copy unchanged.
 */
package com.selbenor.android.sdk.checkout.core.internal.models

import com.selbenor.android.sdk.checkout.core.api.models.RedirectMode
import com.selbenor.android.sdk.checkout.core.api.models.RedirectSettings

internal data class RedirectSettingsImpl(
    override val mode: RedirectMode,
    override val delaySeconds: Int?
) : RedirectSettings
