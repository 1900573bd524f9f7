/*
 * Serializable value holding the URL to open and how and in which color scheme to open it, with
 * value equality written by hand instead of a data class.
 */
package com.selbenor.android.sdk.browser.api.models

import kotlinx.serialization.Serializable

@Serializable
class BrowserParams(
    val url: String,
    val launchMode: LaunchMode,
    val colorScheme: ColorScheme,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BrowserParams

        if (url != other.url) return false
        if (launchMode != other.launchMode) return false
        return colorScheme == other.colorScheme
    }

    /**
     * Folds the three fields with the usual multiply-by-31 scheme, so instances that equals
     * matches also share a hash.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + launchMode.hashCode()
        result = 31 * result + colorScheme.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrowserParams(url='$url', launchMode=$launchMode, colorScheme=$colorScheme)"
    }
}
