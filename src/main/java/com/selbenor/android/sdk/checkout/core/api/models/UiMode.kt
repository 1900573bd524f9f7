/*
 * Lists the UI modes from which UiSettings takes its single required setting.
 */
package com.selbenor.android.sdk.checkout.core.api.models

enum class UiMode {
    AUTO,
    DARK,
    LIGHT,
}
