@file:JvmName("SelbenorKt")

package com.selbenor.android.sdk.common.api

import android.content.Context
import com.selbenor.android.sdk.common.api.models.SelbenorConfig
import com.selbenor.android.sdk.common.internal.SelbenorInstance

/**
 * Builds an [Selbenor] instance with the desired configuration.
 *
 * @param context An Android context (e.g. applicationContext)
 * @param apiKey The Selbenor API key used to authenticate requests
 * @param block Configures the [SelbenorConfig.Builder]
 * @return An [Selbenor] instance
 */
public fun Selbenor(
    context: Context,
    apiKey: String,
    block: SelbenorConfig.Builder.() -> Unit = {}
): Selbenor {
    // The builder block goes to SelbenorConfig, so this path and Selbenor.create both start from
    // one config object.
    val config = SelbenorConfig(
        context = context,
        apiKey = apiKey,
        block = block
    )
    // Each call returns a new instance, which the caller must dispose.
    return SelbenorInstance(config)
}
