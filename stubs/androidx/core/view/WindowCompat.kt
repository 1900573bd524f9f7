// Stand-in for androidx.core's WindowCompat, WindowInsetsControllerCompat and WindowInsetsCompat
// (an Android AAR, not served for the JVM): they pass through to the platform window (API 30+).
package androidx.core.view

import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController

object WindowCompat {
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }

    @JvmStatic
    fun getInsetsController(window: Window, view: View): WindowInsetsControllerCompat =
        WindowInsetsControllerCompat(window.insetsController)
}

class WindowInsetsControllerCompat(private val controller: WindowInsetsController?) {
    var systemBarsBehavior: Int
        get() = controller?.systemBarsBehavior ?: BEHAVIOR_DEFAULT
        set(value) {
            controller?.systemBarsBehavior = value
        }

    fun hide(types: Int) {
        controller?.hide(types)
    }

    companion object {
        const val BEHAVIOR_DEFAULT = WindowInsetsController.BEHAVIOR_DEFAULT
        const val BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

class WindowInsetsCompat {
    object Type {
        @JvmStatic
        fun systemBars(): Int = WindowInsets.Type.systemBars()
    }
}
