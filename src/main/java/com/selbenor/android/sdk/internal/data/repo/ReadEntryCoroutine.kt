package com.selbenor.android.sdk.internal.data.repo

suspend fun readEntryCoroutine(repository: PayRepository, id: String) =
    repository.payRemoteDataSource.getPaymentMethods2(id)
