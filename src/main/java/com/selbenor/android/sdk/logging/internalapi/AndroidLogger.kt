/*
 * Forwards each level to the matching android.util.Log method under a single tag chosen at
 * construction. The throwable is passed through unchanged, and a null one logs only the message.
 */
package com.selbenor.android.sdk.logging.internalapi

import android.util.Log
import com.selbenor.android.sdk.logging.api.Logger

/**
 * Writes the SDK's log messages to Android's log under [tag].
 */
class AndroidLogger(private val tag: String = "Selbenor") : Logger {
    override fun d(message: String, throwable: Throwable?) {
        Log.d(tag, message, throwable)
    }

    override fun i(message: String, throwable: Throwable?) {
        Log.i(tag, message, throwable)
    }

    override fun w(message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    override fun e(message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
