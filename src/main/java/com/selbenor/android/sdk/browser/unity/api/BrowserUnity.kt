/*
 * Bridges a JSON-string calling convention to the browser launcher: the params JSON is decoded
 * into BrowserParams, handed with the activity to BrowserLauncher.launch, and the resulting
 * BrowserLauncherResult is returned re-encoded as JSON.
 */
package com.selbenor.android.sdk.browser.unity.api

import android.app.Activity
import com.selbenor.android.sdk.browser.api.BrowserLauncher
import com.selbenor.android.sdk.browser.api.models.BrowserLauncherResult
import com.selbenor.android.sdk.browser.api.models.BrowserParams
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Entry point for Unity to launch the browser
 */
object BrowserUnity {

    @JvmStatic
    fun launch(activity: Activity, paramsJson: String): String {
        val params = try {
            Json.decodeFromString(BrowserParams.serializer(), paramsJson)
        } catch (e: SerializationException) {
            // A malformed payload comes back as an encoded Failure instead of a thrown exception,
            // so a parse error reaches the caller in the same format as a launch result.
            return Json.encodeToString(
                BrowserLauncherResult.serializer(),
                BrowserLauncherResult.Failure("Failed to parse browser params: ${e.message}")
            )
        }

        val result = BrowserLauncher.launch(activity, params)

        return Json.encodeToString(BrowserLauncherResult.serializer(), result)
    }
}
