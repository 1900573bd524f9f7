// Stand-in for androidx.browser's CustomTabsIntent (an AAR, not served for the JVM build).
// Written from the SDK's calls: the builder's settings go as extras on a real ACTION_VIEW
// intent, and launchUrl starts it on the given URL.
package androidx.browser.customtabs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

class CustomTabsIntent private constructor(@JvmField val intent: Intent) {

    fun launchUrl(context: Context, url: Uri) {
        intent.data = url
        // Unlike the library's launchUrl, which starts the intent as it is, this stub adds
        // FLAG_ACTIVITY_NEW_TASK for a non-Activity context.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    class Builder {
        private val intent = Intent(Intent.ACTION_VIEW)

        fun setColorScheme(colorScheme: Int) = apply { intent.putExtra(EXTRA_COLOR_SCHEME, colorScheme) }

        fun setDefaultColorSchemeParams(params: CustomTabColorSchemeParams) =
            apply { intent.putExtra(EXTRA_DEFAULT_COLOR_SCHEME_PARAMS, params.toBundle()) }

        fun setColorSchemeParams(colorScheme: Int, params: CustomTabColorSchemeParams) =
            apply { intent.putExtra(EXTRA_COLOR_SCHEME_PARAMS + colorScheme, params.toBundle()) }

        fun setSendToExternalDefaultHandlerEnabled(enabled: Boolean) =
            apply { intent.putExtra(EXTRA_SEND_TO_EXTERNAL_DEFAULT_HANDLER, enabled) }

        fun setShowTitle(showTitle: Boolean) = apply { intent.putExtra(EXTRA_SHOW_TITLE, showTitle) }

        fun setUrlBarHidingEnabled(enabled: Boolean) = apply { intent.putExtra(EXTRA_URL_BAR_HIDING, enabled) }

        fun setBookmarksButtonEnabled(enabled: Boolean) = apply { intent.putExtra(EXTRA_BOOKMARKS_BUTTON, enabled) }

        fun setDownloadButtonEnabled(enabled: Boolean) = apply { intent.putExtra(EXTRA_DOWNLOAD_BUTTON, enabled) }

        fun build() = CustomTabsIntent(intent)
    }

    companion object {
        const val COLOR_SCHEME_SYSTEM = 0
        const val COLOR_SCHEME_LIGHT = 1
        const val COLOR_SCHEME_DARK = 2

        /**
         * The library uses different extra keys, and it stores the title setting as an int state
         * rather than a boolean.
         */
        const val EXTRA_COLOR_SCHEME = "customtabs.color_scheme"
        const val EXTRA_DEFAULT_COLOR_SCHEME_PARAMS = "customtabs.default_color_scheme_params"
        const val EXTRA_COLOR_SCHEME_PARAMS = "customtabs.color_scheme_params."
        const val EXTRA_SEND_TO_EXTERNAL_DEFAULT_HANDLER = "customtabs.send_to_external_default_handler"
        const val EXTRA_SHOW_TITLE = "customtabs.show_title"
        const val EXTRA_URL_BAR_HIDING = "customtabs.url_bar_hiding"
        const val EXTRA_BOOKMARKS_BUTTON = "customtabs.bookmarks_button"
        const val EXTRA_DOWNLOAD_BUTTON = "customtabs.download_button"
    }
}
