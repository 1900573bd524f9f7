/*
 * Waits half a second, then signals the view model that the timer has finished, without showing
 * any countdown.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal class DelayedCloseAction(
    private val viewModel: PaymentViewModel,
) {
    suspend fun run() {
        delay(0.5.seconds)
        viewModel.onTimerFinished()
    }
}
