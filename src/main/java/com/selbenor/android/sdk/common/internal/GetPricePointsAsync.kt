/*
 * Fetches price points through the given implementation in the caller's context, then switches to
 * the main dispatcher so that the callback's onSuccess gets the value or onError gets the error on
 * the main thread.
 */
package com.selbenor.android.sdk.common.internal

import com.selbenor.android.sdk.common.api.callbacks.PricePointsCallback
import com.selbenor.android.sdk.common.api.models.common.Locale
import com.selbenor.android.sdk.common.api.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getPricePointsAsync(
    second: PricePointsApiImpl,
    locale: Locale?,
    callback: PricePointsCallback
) {
    val result = second.get(locale)
    withContext(Dispatchers.Main) {
        when (result) {
            is ApiResult.Success -> {
                callback.onSuccess(result.value)
            }

            is ApiResult.Failure -> {
                callback.onError(result.error)
            }
        }
    }
}
