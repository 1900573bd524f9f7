/*
 * Maps each UiMode constant to the CreateUiMode of the same name; the exhaustive when forces a
 * branch for any new constant.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.mapper

import com.selbenor.android.sdk.checkout.core.api.models.UiMode
import com.selbenor.android.sdk.common.api.models.order.CreateUiMode

internal fun UiMode.toCreateUiMode(): CreateUiMode = when (this) {
    UiMode.AUTO -> CreateUiMode.AUTO
    UiMode.DARK -> CreateUiMode.DARK
    UiMode.LIGHT -> CreateUiMode.LIGHT
}
