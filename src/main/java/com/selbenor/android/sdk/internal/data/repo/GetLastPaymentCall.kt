/*
 * Fetches the last payment for an id through the repository's remote source.
 */
package com.selbenor.android.sdk.internal.data.repo

internal suspend fun getLastPaymentCall(repository: PayRepository, id: String) =
    repository.payRemoteDataSource.getLastPayment(id)
