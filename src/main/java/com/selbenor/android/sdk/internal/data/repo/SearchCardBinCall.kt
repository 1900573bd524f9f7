/*
 * Runs searchCardBin for an id through the repository's remote source, returning its result.
 */
package com.selbenor.android.sdk.internal.data.repo

internal suspend fun searchCardBinCall(repository: PayRepository, id: String) =
    repository.payRemoteDataSource.searchCardBin(id)
