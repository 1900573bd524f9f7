/*
 * Publishes a per-second redirect countdown into the view model's state, then signals the view
 * model that the timer has finished.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal class CountdownAction(
    private val totalSeconds: Int,
    private val viewModel: PaymentViewModel,
) {
    companion object {
        private fun applyCountdown(
            time: Int,
            state: PaymentUiState,
        ): PaymentUiState {
            return state.copy(
                redirectCountdownSeconds = time,
            )
        }
    }

    suspend fun run() {
        // With totalSeconds 3, the state shows 3, 2, 1 a second apart; a total of zero or less
        // skips the loop and finishes at once.
        for (remainingSeconds in totalSeconds downTo 1) {
            viewModel.updateState {
                applyCountdown(remainingSeconds, it)
            }
            delay(1.seconds)
        }
        viewModel.onTimerFinished()
    }
}
