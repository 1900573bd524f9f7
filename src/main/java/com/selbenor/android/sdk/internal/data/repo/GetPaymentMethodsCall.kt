/*
 * Fetches the payment methods for an id through the repository's remote data source.
 */
package com.selbenor.android.sdk.internal.data.repo

internal suspend fun getPaymentMethodsCall(repository: PayRepository, id: String) =
    repository.payRemoteDataSource.getPaymentMethods(id)
