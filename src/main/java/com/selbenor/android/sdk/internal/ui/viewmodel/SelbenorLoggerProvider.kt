/*
 * Supplies Amplitude with a logger that forwards its messages to the SDK's configured logger.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.common.internalapi.SelbenorInternal
import com.amplitude.common.Logger
import com.amplitude.core.Amplitude
import com.amplitude.core.LoggerProvider

internal class SelbenorLoggerProvider(
    private val selbenorInternal: SelbenorInternal
) : LoggerProvider {
    /**
     * Builds a new logger on each call; the amplitude argument is unused.
     */
    override fun getLogger(amplitude: Amplitude): Logger =
        SelbenorAmplitudeLogger(selbenorInternal)
}
