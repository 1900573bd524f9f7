/*
 * Wraps a single required UiMode. The builder holds it as nullable so build() can detect an unset
 * mode and throw IllegalStateException. Otherwise build() passes the mode to UiSettingsImpl.
 */
package com.selbenor.android.sdk.checkout.core.api.models

import com.selbenor.android.sdk.checkout.core.internal.models.UiSettingsImpl

interface UiSettings {
    val mode: UiMode

    class Builder {
        private var _mode: UiMode? = null

        var mode: UiMode?
            get() = _mode
            set(value) { _mode = value }

        fun mode(mode: UiMode) = apply { _mode = mode }

        fun build(): UiSettings {
            val modeValue = _mode ?: throw IllegalStateException("mode is required")
            return UiSettingsImpl(modeValue)
        }
    }
}
