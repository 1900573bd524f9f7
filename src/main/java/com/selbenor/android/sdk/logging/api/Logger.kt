package com.selbenor.android.sdk.logging.api

/**
 * Receives the SDK's log messages. Set one through [com.selbenor.android.sdk.common.api.models.SelbenorConfig.Builder.logger].
 */
interface Logger {
    fun d(message: String, throwable: Throwable? = null)

    fun i(message: String, throwable: Throwable? = null)

    fun w(message: String, throwable: Throwable? = null)

    fun e(message: String, throwable: Throwable? = null)
}
