/*
 * Fetches the payment options for an id through the repository's remote data source.
 */
package com.selbenor.android.sdk.internal.data.repo

internal suspend fun getPaymentOptionsCall(repository: PayRepository, id: String) =
    repository.payRemoteDataSource.getPaymentOptions(id)
