/*
 * Provides factories for RedirectSettings: a DSL that configures and builds a new Builder, and a
 * named-argument form whose non-null mode keeps build() from failing.
 */
package com.selbenor.android.sdk.checkout.core.api.models

inline fun RedirectSettings(block: RedirectSettings.Builder.() -> Unit): RedirectSettings {
    val builder = RedirectSettings.Builder()
    block(builder)
    return builder.build()
}

fun RedirectSettings(
    mode: RedirectMode,
    delaySeconds: Int? = null
): RedirectSettings = RedirectSettings {
    this.mode = mode
    this.delaySeconds = delaySeconds
}
