/*
 * Wraps another logger and forwards a call only when logLevel is at or below that call's level,
 * comparing enum order. Example: with WARN, d and i are dropped while w and e pass; with NONE,
 * which sorts last, every call is dropped.
 */
package com.selbenor.android.sdk.logging.internalapi

import com.selbenor.android.sdk.logging.api.LogLevel
import com.selbenor.android.sdk.logging.api.Logger

/**
 * Passes to [logger] only the messages at [logLevel] or above.
 */
class LevelFilteredLogger(
    private val logger: Logger,
    val logLevel: LogLevel,
) : Logger {
    override fun d(message: String, throwable: Throwable?) {
        if (logLevel <= LogLevel.DEBUG) logger.d(message, throwable)
    }

    override fun i(message: String, throwable: Throwable?) {
        if (logLevel <= LogLevel.INFO) logger.i(message, throwable)
    }

    override fun w(message: String, throwable: Throwable?) {
        if (logLevel <= LogLevel.WARN) logger.w(message, throwable)
    }

    override fun e(message: String, throwable: Throwable?) {
        if (logLevel <= LogLevel.ERROR) logger.e(message, throwable)
    }
}
