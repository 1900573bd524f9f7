package com.selbenor.android.sdk.common.api

import com.selbenor.android.sdk.common.api.callbacks.ItemsCallback
import com.selbenor.android.sdk.common.api.models.common.Locale
import com.selbenor.android.sdk.common.api.models.item.Item
import com.selbenor.android.sdk.common.api.result.ApiResult

/**
 * API for retrieving products (Items).
 *
 * ## Coroutines API (suspend) - Recommended for Kotlin
 * Use [get] inside a coroutine scope.
 *
 * ## Callback API (Java interop)
 * Use [getAsync] to work from Java code.
 */
public interface ItemsApi {

    /**
     * Retrieves items by their SKUs (coroutines-friendly).
     *
     * @param skus List of product SKUs to retrieve.
     * @param locale The locale for item localization, or null.
     * @return [ApiResult] containing either the list of items or an error
     */
    public suspend fun get(skus: List<String>, locale: Locale? = null): ApiResult<List<Item>>

    /**
     * Works the same way as [get], but uses callbacks for Java interop.
     *
     * @param skus List of product SKUs to retrieve.
     * @param locale The locale for item localization, or null.
     * @param callback Callback to handle success or error results
     */
    public fun getAsync(skus: List<String>, locale: Locale?, callback: ItemsCallback)

}
