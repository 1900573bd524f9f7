// Stand-in for androidx.activity:activity-compose's setContent (an Android AAR): composes the content
// into a headless ImageComposeScene kept on the activity (ComponentActivity.composeScene), sized to
// the display, providing LocalContext, LocalView and LocalLifecycleOwner as on Android.
package androidx.activity.compose

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.lifecycle.compose.LocalLifecycleOwner

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val view = View(this)
    setContentView(view)
    val metrics = resources.displayMetrics
    composeScene?.close()
    composeScene = ImageComposeScene(
        width = metrics.widthPixels,
        height = metrics.heightPixels,
        density = Density(metrics.density, resources.configuration.fontScale),
    ) {
        CompositionLocalProvider(
            LocalContext provides this,
            LocalView provides view,
            LocalLifecycleOwner provides this,
            content = content,
        )
    }
}
