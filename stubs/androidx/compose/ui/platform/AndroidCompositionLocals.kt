// Stand-in for Android Compose's LocalContext/LocalView (androidx.compose.ui:ui, Android only): the
// desktop artifacts lack them. androidx.activity.compose.setContent provides both.
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { error("CompositionLocal LocalContext not present") }

val LocalView = staticCompositionLocalOf<View> { error("CompositionLocal LocalView not present") }
