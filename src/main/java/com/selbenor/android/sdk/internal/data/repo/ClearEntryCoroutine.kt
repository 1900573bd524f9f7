package com.selbenor.android.sdk.internal.data.repo

internal suspend fun clearEntryCoroutine(repository: PayRepository, id: String) =
    repository.payRemoteDataSource.getPaymentOptions(id)
