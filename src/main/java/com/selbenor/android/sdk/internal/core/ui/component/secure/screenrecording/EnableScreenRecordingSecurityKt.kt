/*
 * Adds FLAG_SECURE to the Activity window while the composable is started, which keeps its content
 * out of screenshots and screen recordings. It removes the flag on stop or disposal. The
 * remembered secured flag makes cleanup remove FLAG_SECURE only when this effect added it, so a
 * window that already had the flag keeps it.
 */
package com.selbenor.android.sdk.internal.core.ui.component.secure.screenrecording

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LifecycleStartEffect

@Composable
internal fun EnableScreenRecordingSecurity() {
    val context = LocalContext.current
    val window  = remember(context) { (context as? Activity)?.window }
    val secured = remember { mutableStateOf(false) }

    // True while the window does not yet carry FLAG_SECURE
    fun isScreenRecordingAttached(): Boolean {
        val newFlags = window?.attributes?.flags ?: return false
        // The infix and binds tighter than ==, so this reads (flags and FLAG_SECURE) == 0.
        return newFlags and WindowManager.LayoutParams.FLAG_SECURE == 0
    }

    LifecycleStartEffect(key1 = window) {
        if (window != null && isScreenRecordingAttached()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            secured.value = true
        }

        onStopOrDispose {
            if (secured.value) {
                val currentFlags = window?.attributes?.flags ?: return@onStopOrDispose
                // The masked value is FLAG_SECURE when the flag is set and 0 when it is not, and
                // clearing 0 changes nothing.
                window.clearFlags(currentFlags and WindowManager.LayoutParams.FLAG_SECURE)
                secured.value = false
            }
        }
    }
}
