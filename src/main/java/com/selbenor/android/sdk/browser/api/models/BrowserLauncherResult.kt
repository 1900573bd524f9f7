/*
 * The two outcomes of a browser launch, as a serializable sealed hierarchy.
 */
package com.selbenor.android.sdk.browser.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The outcome of [com.selbenor.android.sdk.browser.api.BrowserLauncher.launch].
 */
@Serializable
sealed class BrowserLauncherResult {
    @Serializable
    @SerialName("success")
    data object Success : BrowserLauncherResult()

    /**
     * The message names the URL and repeats the exception's message.
     */
    @Serializable
    @SerialName("failure")
    data class Failure(val message: String) : BrowserLauncherResult()
}
