/*
 * Bundles a message's type string, nullable Gson JsonObject payload and nonce string as one value.
 */
package com.selbenor.android.sdk.internal.data.model.ws

import com.google.gson.JsonObject

internal data class WebSocketMessage(
    val type: String,
    val payload: JsonObject?,
    val nonce: String
)
