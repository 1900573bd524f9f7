package com.selbenor.android.sdk.internal.data.repo

/**
 * PaymentOptionDeleter calls this inside payRepository's dispatcher; no switch happens here.
 */
internal suspend fun deletePaymentOptionCall(repository: PayRepository, token: String, optionId: String) =
    repository.payRemoteDataSource.deletePaymentOption(token, optionId)
