package com.selbenor.android.sdk.common.internal.repository

import com.selbenor.android.sdk.common.internal.network.ApiCaller
import com.selbenor.android.sdk.common.internal.service.ApiService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Internal repository for price points operations.
 *
 * *Internal API*: Consumer code should not use this class directly. No API stability guarantees.
 *
 * Handles retrieving available price points with localized prices.
 */
internal class PricePointsRepository(
    internal val apiService: ApiService,
    internal val apiCallHandler: ApiCaller
) {
    /**
     * Fixed to Dispatchers.IO rather than taken as a constructor parameter; FetchPricePoints
     * switches to it for every request.
     */
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
}
