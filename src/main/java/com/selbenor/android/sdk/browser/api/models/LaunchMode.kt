/*
 * Ways a URL may be opened; each serializes as its snake_case SerialName string rather than its
 * constant name.
 */
package com.selbenor.android.sdk.browser.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LaunchMode {
    @SerialName("default_browser")
    DEFAULT_BROWSER,

    @SerialName("in_app_browser")
    IN_APP_BROWSER,

    @SerialName("in_app_browser_redirect")
    IN_APP_BROWSER_REDIRECT,
}
