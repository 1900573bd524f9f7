package com.selbenor.android.sdk.common.internalapi.serializer

import kotlinx.serialization.json.Json

/**
 * The JSON format of the SDK's requests, responses and Unity messages.
 */
object JsonProvider {
    val json: Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    }
}
