package com.selbenor.android.sdk.logging.network.internalapi

import com.selbenor.android.sdk.logging.api.LogLevel
import com.selbenor.android.sdk.logging.api.Logger
import com.selbenor.android.sdk.logging.internalapi.LevelFilteredLogger
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * An interceptor that logs each request and response to [logger] at debug level,
 * or null when [logger] logs nothing at that level.
 */
fun createNetworkLoggingInterceptor(logger: Logger): Interceptor? {
    if (logger is LevelFilteredLogger && logger.logLevel > LogLevel.DEBUG) return null
    return HttpLoggingInterceptor { message -> logger.d(message) }
        .apply { level = HttpLoggingInterceptor.Level.BODY }
}
