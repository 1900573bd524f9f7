package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.common.internalapi.SelbenorInternal
import com.amplitude.common.Logger

/**
 * Amplitude Android SDK logger that delegates all output to the SDK's configured logger.
 */
internal class SelbenorAmplitudeLogger(
    private val selbenorInternal: SelbenorInternal
) : Logger {

    /**
     * Always reports OFF, and writes are ignored, so Amplitude cannot raise its own log level.
     */
    override var logMode: Logger.LogMode
        get() = Logger.LogMode.OFF
        @Suppress("UNUSED_PARAMETER") set(value) { /* The log mode always stays OFF. */ }

    /**
     * Each level goes to the matching SDK logger method: d, i, w, e.
     */
    override fun debug(message: String) {
        selbenorInternal.config.logger.d(message)
    }

    override fun info(message: String) {
        selbenorInternal.config.logger.i(message)
    }

    override fun warn(message: String) {
        selbenorInternal.config.logger.w(message)
    }

    override fun error(message: String) {
        selbenorInternal.config.logger.e(message)
    }
}
