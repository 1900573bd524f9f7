package com.selbenor.android.sdk.internal.core.ui.component.snackbar

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** How long a snackbar stays up. */
enum class SnackbarDuration { Short }

/** How a snackbar went away. */
enum class SnackbarResult { Dismissed }

/** What a snackbar says, in which colours, for how long. */
data class SnackbarMessage(
    val text: String,
    val style: SnackbarStyle = ErrorSnackbarStyle,
    val duration: SnackbarDuration = SnackbarDuration.Short,
)

/** The snackbar on screen, and the caller of [SnackbarController.show] waiting for it to go. */
class SnackbarData(
    val visuals: SnackbarMessage,
    val continuation: CancellableContinuation<SnackbarResult>,
)

/**
 * Shows one snackbar at a time in its [SnackbarHost]: [show] waits for the snackbar on screen to
 * go, shows the new one and returns when it is dismissed.
 */
class SnackbarController {
    private val mutex = Mutex()

    val currentSnackbarData = mutableStateOf<SnackbarData?>(null)

    suspend fun show(message: String): SnackbarResult = show(SnackbarMessage(text = message))

    suspend fun show(message: SnackbarMessage): SnackbarResult = mutex.withLock {
        try {
            suspendCancellableCoroutine { continuation ->
                currentSnackbarData.value = SnackbarData(message, continuation)
            }
        } finally {
            currentSnackbarData.value = null
        }
    }
}
