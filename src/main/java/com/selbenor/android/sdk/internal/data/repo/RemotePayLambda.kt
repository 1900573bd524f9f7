package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.domain.model.ActionPayload

internal class RemotePayLambda(
    private val repository: PayRepository,
    private val merchantId: String,
    private val orderId: String,
    private val params: ActionPayload,
) {

    suspend operator fun invoke() =
        repository.payRemoteDataSource.updatePaymentOption(merchantId, orderId, params)
}
