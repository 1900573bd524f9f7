/*
 * Data class implementing UiSettings with one required mode; UiSettingsDto.toUiSettings builds it.
 */
package com.selbenor.android.sdk.checkout.core.internal.models

import com.selbenor.android.sdk.checkout.core.api.models.UiMode
import com.selbenor.android.sdk.checkout.core.api.models.UiSettings

internal data class UiSettingsImpl(
    override val mode: UiMode
) : UiSettings
