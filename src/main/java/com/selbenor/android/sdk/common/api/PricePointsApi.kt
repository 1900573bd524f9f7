package com.selbenor.android.sdk.common.api

import com.selbenor.android.sdk.common.api.callbacks.PricePointsCallback
import com.selbenor.android.sdk.common.api.models.common.Locale
import com.selbenor.android.sdk.common.api.models.pricepoint.PricePointsResponse
import com.selbenor.android.sdk.common.api.result.ApiResult

/**
 * API for retrieving price points.
 *
 * ## Coroutines API (suspend) - Recommended for Kotlin
 * Call [get] inside a coroutine.
 *
 * ## Callback API (Java interop)
 * Use [getAsync] to work from Java code.
 */
public interface PricePointsApi {

    /**
     * Retrieves all price points (coroutines-friendly).
     *
     * @param locale The locale
     * @return [ApiResult] containing the price points response or an error
     */
    public suspend fun get(locale: Locale? = null): ApiResult<PricePointsResponse>

    /**
     * Works the same way as [get], but uses callbacks for Java interop.
     *
     * @param locale The locale
     * @param callback Callback object to handle success or error results
     */
    public fun getAsync(locale: Locale?, callback: PricePointsCallback)
}
