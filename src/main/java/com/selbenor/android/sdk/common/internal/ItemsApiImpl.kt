/*
 * Exposes item lookup in two forms. get runs ItemsFetchWork on the repository's I/O dispatcher and
 * returns its ApiResult to a suspending caller. getAsync wraps get in a coroutine on the injected
 * scope and delivers the outcome to an ItemsCallback on the main thread.
 */
package com.selbenor.android.sdk.common.internal

import com.selbenor.android.sdk.common.api.ItemsApi
import com.selbenor.android.sdk.common.api.callbacks.ItemsCallback
import com.selbenor.android.sdk.common.api.models.common.Locale
import com.selbenor.android.sdk.common.api.result.ApiResult
import com.selbenor.android.sdk.common.internal.repository.ItemsFetchWork
import com.selbenor.android.sdk.common.internal.repository.ItemsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ItemsApiImpl(
    private val repository: ItemsRepository,
    private val coroutineScope: CoroutineScope,
) : ItemsApi {

    /**
     * Suspending callers receive the ApiResult directly on their own context, with no switch to
     * Main.
     */
    override suspend fun get(
        skus: List<String>,
        locale: Locale?
    ) = withContext(repository.ioDispatcher) {
        ItemsFetchWork(
            repository = repository,
            skus = skus,
            locale = locale
        )()
    }

    override fun getAsync(
        skus: List<String>,
        locale: Locale?,
        callback: ItemsCallback
    ) {
        // The job belongs to the shared scope. If that scope is cancelled before the result is
        // ready, the callback is never called.
        coroutineScope.launch {
            val result = get(skus, locale)
            withContext(Dispatchers.Main) {
                when (result) {
                    is ApiResult.Success -> callback.onSuccess(result.value)
                    is ApiResult.Failure -> callback.onError(result.error)
                }
            }
        }
    }
}
