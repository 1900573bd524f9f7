// Stand-in for Android Compose's DialogWindowProvider (androidx.compose.ui:ui, Android only): the
// view of a Compose dialog that owns a platform window.
package androidx.compose.ui.window

import android.view.Window

interface DialogWindowProvider {
    val window: Window
}
