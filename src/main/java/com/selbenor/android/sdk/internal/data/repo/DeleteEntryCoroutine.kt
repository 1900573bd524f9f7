package com.selbenor.android.sdk.internal.data.repo

internal suspend fun deleteEntryCoroutine(repository: PayRepository, id: String, token: String) =
    repository.payRemoteDataSource.deletePaymentOption(id, token)
