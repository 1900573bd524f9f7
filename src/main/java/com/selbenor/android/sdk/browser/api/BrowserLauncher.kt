/*
 * Builds one Intent for the chosen launch mode and starts it from the given context, returning the
 * outcome as a BrowserLauncherResult. DEFAULT_BROWSER hands the URL to whatever app handles
 * ACTION_VIEW. IN_APP_BROWSER sets the URL on a custom-tab intent. The redirect mode starts
 * BrowserRedirectActivity with the URL and colour scheme as extras.
 */
package com.selbenor.android.sdk.browser.api

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selbenor.android.sdk.browser.api.models.BrowserLauncherResult
import com.selbenor.android.sdk.browser.api.models.BrowserParams
import com.selbenor.android.sdk.browser.api.models.LaunchMode
import com.selbenor.android.sdk.browser.internal.BrowserRedirectActivity
import com.selbenor.android.sdk.browser.internal.CustomTabsFactory

/**
 * Opens a URL in the default browser or in a custom tab, as [BrowserParams.launchMode] says.
 */
object BrowserLauncher {

    /**
     * Makes the method static for Java callers, so they need no INSTANCE.
     */
    @JvmStatic
    fun launch(context: Context, params: BrowserParams): BrowserLauncherResult {
        val intent = when (params.launchMode) {
            LaunchMode.DEFAULT_BROWSER -> Intent(Intent.ACTION_VIEW, Uri.parse(params.url))
            LaunchMode.IN_APP_BROWSER ->
                CustomTabsFactory.createIntent(params.colorScheme).intent.setData(Uri.parse(params.url))
            LaunchMode.IN_APP_BROWSER_REDIRECT -> Intent(context, BrowserRedirectActivity::class.java)
                .putExtra("custom_tab_url", params.url)
                .putExtra("color_scheme", params.colorScheme)
        }
        // Android requires the new-task flag when starting an activity from a context that is not
        // an Activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Only ActivityNotFoundException is caught, for example when nothing can handle the
        // intent; any other exception propagates.
        return try {
            context.startActivity(intent)
            BrowserLauncherResult.Success
        } catch (e: ActivityNotFoundException) {
            BrowserLauncherResult.Failure("No activity to open ${params.url}: ${e.message}")
        }
    }
}
