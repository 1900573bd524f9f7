package com.selbenor.android.sdk.internal.data.repo

internal suspend fun fetchEntryCoroutine(repository: PayRepository, id: String) =
    repository.payRemoteDataSource.searchCardBin(id)
