// Stand-in for androidx.browser's CustomTabColorSchemeParams (an AAR, not served for the JVM
// build): the colours a custom tab uses for one colour scheme, carried as a Bundle.
package androidx.browser.customtabs

import android.os.Bundle

class CustomTabColorSchemeParams private constructor(
    val toolbarColor: Int?,
    val navigationBarColor: Int?,
    val navigationBarDividerColor: Int?,
) {
    fun toBundle(): Bundle = Bundle().apply {
        toolbarColor?.let { putInt("toolbar_color", it) }
        navigationBarColor?.let { putInt("navigation_bar_color", it) }
        navigationBarDividerColor?.let { putInt("navigation_bar_divider_color", it) }
    }

    class Builder {
        private var toolbarColor: Int? = null
        private var navigationBarColor: Int? = null
        private var navigationBarDividerColor: Int? = null

        fun setToolbarColor(color: Int) = apply { toolbarColor = color }

        fun setNavigationBarColor(color: Int) = apply { navigationBarColor = color }

        fun setNavigationBarDividerColor(color: Int) = apply { navigationBarDividerColor = color }

        fun build() = CustomTabColorSchemeParams(toolbarColor, navigationBarColor, navigationBarDividerColor)
    }
}
