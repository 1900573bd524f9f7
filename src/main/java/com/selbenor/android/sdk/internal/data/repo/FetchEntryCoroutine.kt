package com.selbenor.android.sdk.internal.data.repo

suspend fun fetchEntryCoroutine(repository: PayRepository, id: String) =
    repository.payRemoteDataSource.searchCardBin(id)
