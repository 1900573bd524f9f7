/*
 * Exposes price points as a suspend call that builds and invokes a FetchPricePoints on the
 * repository and locale, and as a callback call that launches getPricePointsAsync in the injected
 * scope.
 */
package com.selbenor.android.sdk.common.internal

import com.selbenor.android.sdk.common.api.PricePointsApi
import com.selbenor.android.sdk.common.api.models.pricepoint.PricePointsResponse
import com.selbenor.android.sdk.common.api.callbacks.PricePointsCallback
import com.selbenor.android.sdk.common.api.models.common.Locale
import com.selbenor.android.sdk.common.api.result.ApiResult
import com.selbenor.android.sdk.common.internal.repository.FetchPricePoints
import com.selbenor.android.sdk.common.internal.repository.PricePointsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PricePointsApiImpl(
    val repository: PricePointsRepository,
    val scope: CoroutineScope,
) : PricePointsApi {
    override suspend fun get(locale: Locale?): ApiResult<PricePointsResponse> {
        // A fresh FetchPricePoints is created for every call, and a null locale is passed through
        // as is.
        return FetchPricePoints(repository, locale)()
    }

    override fun getAsync(locale: Locale?, callback: PricePointsCallback) {
        // Returns at once; cancelling the injected scope also cancels work that is still pending.
        scope.launch {
            getPricePointsAsync(this@PricePointsApiImpl, locale, callback)
        }
    }
}
