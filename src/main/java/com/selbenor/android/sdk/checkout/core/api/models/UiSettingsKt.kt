/*
 * Provides factories for UiSettings: a DSL that builds from a configured Builder, and a shorthand
 * whose non-null mode always passes the check in build().
 */
package com.selbenor.android.sdk.checkout.core.api.models

inline fun UiSettings(block: UiSettings.Builder.() -> Unit): UiSettings {
    val builder = UiSettings.Builder()
    block(builder)
    return builder.build()
}

fun UiSettings(mode: UiMode): UiSettings = UiSettings {
    this.mode = mode
}
