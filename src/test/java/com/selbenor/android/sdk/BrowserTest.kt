package com.selbenor.android.sdk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.selbenor.android.sdk.browser.api.BrowserLauncher
import com.selbenor.android.sdk.browser.api.models.BrowserLauncherResult
import com.selbenor.android.sdk.browser.api.models.BrowserParams
import com.selbenor.android.sdk.browser.api.models.ColorScheme
import com.selbenor.android.sdk.browser.api.models.LaunchMode
import com.selbenor.android.sdk.browser.internal.BrowserRedirectActivity
import com.selbenor.android.sdk.browser.unity.api.BrowserUnity
import androidx.browser.customtabs.CustomTabsIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val url = "https://pay.checkout.example/flow?id=1"

    @Test
    fun customTabOpensOnTheUrlWithTheColourScheme() {
        val result = BrowserLauncher.launch(activity, BrowserParams(url, LaunchMode.IN_APP_BROWSER, ColorScheme.DARK))
        assertEquals(BrowserLauncherResult.Success, result)
        val tab = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(url, tab.dataString)
        // The default of -1 tells a missing extra apart from any real scheme value.
        assertEquals(CustomTabsIntent.COLOR_SCHEME_DARK, tab.getIntExtra(CustomTabsIntent.EXTRA_COLOR_SCHEME, -1))
    }

    @Test
    fun redirectModeGoesThroughTheRedirectActivity() {
        BrowserLauncher.launch(activity, BrowserParams(url, LaunchMode.IN_APP_BROWSER_REDIRECT, ColorScheme.LIGHT))
        // Redirect mode starts BrowserRedirectActivity rather than the tab. That activity launches
        // the tab once it is set up.
        val redirect = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserRedirectActivity::class.java.name, redirect.component!!.className)
        val controller = Robolectric.buildActivity(BrowserRedirectActivity::class.java, redirect).setup()
        val redirectActivity = controller.get()
        val tab = shadowOf(redirectActivity).nextStartedActivity
        assertEquals(url, tab.dataString)
        assertEquals(CustomTabsIntent.COLOR_SCHEME_LIGHT, tab.getIntExtra(CustomTabsIntent.EXTRA_COLOR_SCHEME, -1))

        // the page redirects back to the app: the redirect activity gets it and closes
        val back = Intent(Intent.ACTION_VIEW, Uri.parse("selbenor-browser-redirect://${activity.packageName}"))
        // The return address uses the selbenor-browser-redirect scheme with the app's package as
        // host, and it must resolve to the redirect activity.
        assertEquals(BrowserRedirectActivity::class.java.name, activity.packageManager.resolveActivity(back, 0)!!.activityInfo.name)
        controller.newIntent(back)
        assertTrue(redirectActivity.isFinishing)
    }

    @Test
    fun unityLaunchesFromJsonAndReportsBadJson() {
        // launchMode and colorScheme are given by their JSON names.
        val ok = BrowserUnity.launch(activity, """{"url":"$url","launchMode":"default_browser","colorScheme":"system"}""")
        assertEquals("""{"type":"success"}""", ok)
        assertEquals(url, shadowOf(activity).nextStartedActivity.dataString)
        val bad = BrowserUnity.launch(activity, """{"url":"$url"}""")
        // A missing field yields a failure object, not an exception. Only the start of the message
        // is fixed.
        assertTrue(bad, bad.startsWith("""{"type":"failure","message":"Failed to parse browser params"""))
    }
}
