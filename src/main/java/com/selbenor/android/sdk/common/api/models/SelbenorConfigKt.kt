/*
 * Runs the block on a new Builder and then builds, so an empty block keeps every default.
 */
@file:JvmName("SelbenorConfigKt")

package com.selbenor.android.sdk.common.api.models

import android.content.Context

fun SelbenorConfig(
    context: Context,
    apiKey: String,
    block: SelbenorConfig.Builder.() -> Unit = {}
): SelbenorConfig {
    return SelbenorConfig.Builder(context, apiKey)
        .apply(block)
        .build()
}
