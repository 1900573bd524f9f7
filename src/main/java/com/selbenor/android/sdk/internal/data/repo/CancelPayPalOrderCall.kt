/*
 * Hands order cancellation by id and key to the repository's remote source, returning its result.
 */
package com.selbenor.android.sdk.internal.data.repo

internal suspend fun cancelPayPalOrderCall(repository: PayRepository, id: String, key: String) =
    repository.payRemoteDataSource.cancelPayPalOrder(id, key)
