/*
 * Trampoline activity that opens the URL from its launching intent in a custom tab and closes
 * itself once the user comes back. The paused flag records that the tab took focus, so the next
 * onResume finishes the activity; a new intent or a missing URL also finishes it.
 */
package com.selbenor.android.sdk.browser.internal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.IntentCompat
import com.selbenor.android.sdk.browser.api.models.ColorScheme

internal class BrowserRedirectActivity : Activity() {
    private var paused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val customTabUrl = intent.getStringExtra("custom_tab_url")

        if (customTabUrl != null) {
            val colorScheme =
                IntentCompat.getSerializableExtra(intent, "color_scheme", ColorScheme::class.java)

            // A missing color_scheme extra falls back to SYSTEM.
            val customTabsIntent = CustomTabsFactory.createIntent(colorScheme ?: ColorScheme.SYSTEM)
            customTabsIntent.launchUrl(this, Uri.parse(customTabUrl))
        } else {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        finish()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // Returning from the custom tab closes this activity
        if (paused) {
            finish()
        }
    }
}
