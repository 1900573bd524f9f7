/*
 * Holds the API service and the ApiCaller that item work classes such as ItemsFetchWork reach
 * through it, plus an IO dispatcher.
 */
package com.selbenor.android.sdk.common.internal.repository

import com.selbenor.android.sdk.common.internal.network.ApiCaller
import com.selbenor.android.sdk.common.internal.service.ApiService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Internal repository for items operations.
 */
internal class ItemsRepository(
    internal val service: ApiService,
    internal val apiCaller: ApiCaller
) {
    /**
     * Dispatchers.IO is the kotlinx.coroutines pool meant for blocking I/O work.
     */
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
}
