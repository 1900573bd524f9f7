package com.selbenor.android.sdk.common.internal

import com.selbenor.android.sdk.common.api.PricePointsApi
import com.selbenor.android.sdk.common.api.PricePointsResponse
import com.selbenor.android.sdk.common.api.callbacks.PricePointsCallback
import com.selbenor.android.sdk.common.api.models.common.Locale
import com.selbenor.android.sdk.common.internal.repository.PricePointsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PricePointsApiImpl(
    val repository: PricePointsRepository,
    val scope: CoroutineScope,
) : PricePointsApi {
    override suspend fun get(locale: Locale?): PricePointsResponse {
        return repository.getPricePoints(locale)
    }

    override fun getAsync(locale: Locale?, callback: PricePointsCallback) {
        scope.launch {
            callback.onSuccess(get(locale))
        }
    }
}
