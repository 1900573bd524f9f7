/*
 * Defines redirect settings and a builder that requires a mode but leaves delaySeconds optional.
 * build() checks only that a mode was set, then passes the mode and delay to RedirectSettingsImpl
 * unchanged.
 */
package com.selbenor.android.sdk.checkout.core.api.models

import com.selbenor.android.sdk.checkout.core.internal.models.RedirectSettingsImpl

interface RedirectSettings {
    val delaySeconds: Int?
    val mode: RedirectMode

    class Builder {
        private var _mode: RedirectMode? = null
        private var _delaySeconds: Int? = null

        var mode: RedirectMode?
            get() = _mode
            set(value) { _mode = value }

        var delaySeconds: Int?
            get() = _delaySeconds
            set(value) { _delaySeconds = value }

        fun mode(mode: RedirectMode) = apply { _mode = mode }
        fun delaySeconds(delaySeconds: Int?) = apply { _delaySeconds = delaySeconds }

        fun build(): RedirectSettings {
            // An unset mode throws IllegalStateException; delaySeconds is never checked against
            // the mode, so NO_REDIRECT with a delay of 5 is accepted.
            val modeValue = _mode ?: throw IllegalStateException("mode is required")
            return RedirectSettingsImpl(
                modeValue,
                _delaySeconds,
            )
        }
    }
}
