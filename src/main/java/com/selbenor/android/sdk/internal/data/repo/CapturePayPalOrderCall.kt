/*
 * Hands order capture by id and key to the repository's remote source, returning its result.
 */
package com.selbenor.android.sdk.internal.data.repo

internal suspend fun capturePayPalOrderCall(repository: PayRepository, id: String, key: String) =
    repository.payRemoteDataSource.capturePayPalOrder(id, key)
