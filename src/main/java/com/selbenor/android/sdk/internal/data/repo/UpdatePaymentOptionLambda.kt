/*
 * Forwards a token, option id and payload to the payment remote data source's option update and
 * returns its result.
 */
package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.domain.model.ActionPayload

internal class UpdatePaymentOptionLambda(
    private val repository: PayRepository,
    private val token: String,
    private val optionId: String,
    private val params: ActionPayload,
) {

    suspend operator fun invoke() =
        repository.payRemoteDataSource.updatePaymentOption(token, optionId, params)
}
