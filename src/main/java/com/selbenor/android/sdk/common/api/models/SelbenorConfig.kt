/*
 * Defines the settings an SDK instance is built from, plus a builder that collects them from a
 * context and an API key. The builder starts with level NONE, an AndroidLogger and the default
 * instance name, and each setter returns the builder for chaining. build keeps only the
 * application context and wraps the chosen logger in a LevelFilteredLogger with the chosen level.
 */
package com.selbenor.android.sdk.common.api.models

import android.content.Context
import com.selbenor.android.sdk.common.internalapi.models.SelbenorConfigImpl
import com.selbenor.android.sdk.logging.api.LogLevel
import com.selbenor.android.sdk.logging.api.Logger
import com.selbenor.android.sdk.logging.internalapi.AndroidLogger
import com.selbenor.android.sdk.logging.internalapi.LevelFilteredLogger

interface SelbenorConfig {

    val context: Context
    val apiKey: String
    val logger: Logger
    val instanceName: String

    class Builder(private val context: Context, private val apiKey: String) {
        var logLevel: LogLevel = LogLevel.NONE
        /**
         * This default logger is also passed through the level filter in build, with level NONE
         * unless logLevel is changed.
         */
        var logger: Logger = AndroidLogger()
        var instanceName: String = DEFAULT_INSTANCE_NAME

        fun logLevel(logLevel: LogLevel) = apply { this.logLevel = logLevel }

        fun logger(logger: Logger) = apply { this.logger = logger }

        fun instanceName(instanceName: String) = apply { this.instanceName = instanceName }

        /**
         * The logger and level are joined only here, so later changes to the builder leave configs
         * already built unchanged.
         */
        fun build(): SelbenorConfig {
            return SelbenorConfigImpl(
                context = context.applicationContext,
                apiKey = apiKey,
                logger = LevelFilteredLogger(this.logger, logLevel),
                instanceName = instanceName
            )
        }
    }

    companion object {
        const val DEFAULT_INSTANCE_NAME = "default"
    }
}
