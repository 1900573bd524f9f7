/*
 * Waits out a snackbar's display time and then resumes its pending continuation with Dismissed.
 * The wait is 4000 ms, or the accessibility manager's recommended time when a manager is present.
 * When snackbarData is null, run returns at once.
 */
package com.selbenor.android.sdk.internal.core.ui.component.snackbar

import androidx.compose.ui.platform.AccessibilityManager
import kotlin.coroutines.resume
import kotlinx.coroutines.delay

class SnackbarTimeoutCoroutine(
    private val snackbarData: SnackbarData?,
    private val accessibilityManager: AccessibilityManager?
) {
    suspend fun run() {
        snackbarData?.let { data ->
            // Snackbars are always shown with the short duration
            val timeoutMillis = 4000L

            // The snackbar is described as text only, with no icons or controls, when asking for
            // the recommended timeout.
            val effectiveTimeout =
                accessibilityManager?.calculateRecommendedTimeoutMillis(
                    originalTimeoutMillis = timeoutMillis,
                    containsIcons = false,
                    containsText = true,
                    containsControls = false
                ) ?: timeoutMillis

            delay(effectiveTimeout)

            // The check skips resuming a continuation that has already completed or been
            // cancelled.
            if (data.continuation.isActive) {
                data.continuation.resume(SnackbarResult.Dismissed)
            }
        }
    }
}
