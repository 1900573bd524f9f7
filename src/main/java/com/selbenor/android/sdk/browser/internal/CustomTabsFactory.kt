/*
 * Builds the custom tab intent used to show a URL, choosing light, dark or system-driven styling
 * from the given ColorScheme. Each call creates fresh dark and light toolbar parameter sets and
 * registers each under its own scheme, with the light set also as the default.
 */
package com.selbenor.android.sdk.browser.internal

import android.graphics.Color
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.selbenor.android.sdk.browser.api.models.ColorScheme

internal abstract class CustomTabsFactory {
    companion object {
        fun createIntent(colorScheme: ColorScheme): CustomTabsIntent {
            val darkToolbarColor = Color.parseColor("#18181B")
            val darkNavigationBarColor = Color.parseColor("#18181B")
            // Toolbar, navigation bar and divider share one dark color, so the divider does not
            // stand out from the bar.
            val darkNavigationBarDividerColor = Color.parseColor("#18181B")

            val darkParams = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(darkToolbarColor)
                .setNavigationBarColor(darkNavigationBarColor)
                .setNavigationBarDividerColor(darkNavigationBarDividerColor)
                .build()

            val lightToolbarColor = Color.WHITE
            val lightNavigationBarColor = Color.WHITE
            // The light bars are white with a gray divider.
            val lightNavigationBarDividerColor = Color.parseColor("#E0E0E0")

            val lightParams = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(lightToolbarColor)
                .setNavigationBarColor(lightNavigationBarColor)
                .setNavigationBarDividerColor(lightNavigationBarDividerColor)
                .build()

            // Links the tab cannot handle may go to the external default handler; the title,
            // bookmarks and download buttons are off, and the URL bar hides on scroll.
            return CustomTabsIntent.Builder()
                .setColorScheme(
                    when (colorScheme) {
                        // SYSTEM lets the tab follow the device theme.
                        ColorScheme.SYSTEM -> CustomTabsIntent.COLOR_SCHEME_SYSTEM
                        ColorScheme.LIGHT -> CustomTabsIntent.COLOR_SCHEME_LIGHT
                        ColorScheme.DARK -> CustomTabsIntent.COLOR_SCHEME_DARK
                    },
                )
                .setDefaultColorSchemeParams(lightParams)
                .setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, darkParams)
                .setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_LIGHT, lightParams)
                .setSendToExternalDefaultHandlerEnabled(true)
                .setShowTitle(false)
                .setUrlBarHidingEnabled(true)
                .setBookmarksButtonEnabled(false)
                .setDownloadButtonEnabled(false)
                .build()
        }
    }
}
