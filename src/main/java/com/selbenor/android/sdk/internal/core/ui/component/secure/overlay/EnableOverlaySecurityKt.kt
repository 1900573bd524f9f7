/*
 * Shields the hosting screen from overlays while the composable's lifecycle is started. On Android
 * 12 and later it asks the Activity window to hide non-system overlay windows, and it makes the
 * current view drop touches that arrive while another window covers it. On stop or disposal it
 * undoes both. The remembered secured flag makes sure it only turns touch filtering off again if
 * this effect turned it on.
 */
package com.selbenor.android.sdk.internal.core.ui.component.secure.overlay

import android.app.Activity
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.compose.LifecycleStartEffect

@Composable
internal fun EnableOverlaySecurity() {
    val currentView = LocalView.current
    val context     = LocalContext.current
    // The window is null when the context is not an Activity, and then every window call below is
    // skipped.
    val window      = remember(context) { (context as? Activity)?.window }
    val secured     = remember { mutableStateOf(false) }

    // The effect restarts if a different window is resolved.
    LifecycleStartEffect(key1 = window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window?.setHideOverlayWindows(true)
        }

        if (!currentView.filterTouchesWhenObscured) {
            currentView.filterTouchesWhenObscured = true
            secured.value = true
        }

        onStopOrDispose {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                window?.setHideOverlayWindows(false)
            }
            if (secured.value) {
                currentView.filterTouchesWhenObscured = false
                secured.value = false
            }
        }
    }
}
