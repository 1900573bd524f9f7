// Stand-in for the Android configuration of Amplitude's SDK (com.amplitude:analytics-android, an AAR):
// the served analytics-core Configuration plus the Android context and the autocapture options the
// checkout's view-model factory sets.
package com.amplitude.android

import android.content.Context
import com.amplitude.core.LoggerProvider
import com.amplitude.core.ServerZone

open class Configuration(
    apiKey: String,
    val context: Context,
    instanceName: String,
    serverZone: ServerZone,
    val autocapture: Set<AutocaptureOption>,
    loggerProvider: LoggerProvider,
) : com.amplitude.core.Configuration(
    apiKey = apiKey,
    instanceName = instanceName,
    serverZone = serverZone,
    loggerProvider = loggerProvider,
)

enum class AutocaptureOption { SESSIONS, APP_LIFECYCLES }

class AutocaptureOptionsBuilder {
    private val options = mutableSetOf<AutocaptureOption>()
    val sessions = AutocaptureOption.SESSIONS
    val appLifecycles = AutocaptureOption.APP_LIFECYCLES

    operator fun AutocaptureOption.unaryPlus() {
        options += this
    }

    fun build(): Set<AutocaptureOption> = options.toSet()
}

fun autocaptureOptions(block: AutocaptureOptionsBuilder.() -> Unit): Set<AutocaptureOption> =
    AutocaptureOptionsBuilder().apply(block).build()
