/*
 * Submits the payment form with its key through the repository's remote source and returns
 * whatever that call yields.
 */
package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.domain.model.PaymentForm

internal suspend fun submitPaymentCall(repository: PayRepository, model: PaymentForm, key: String) =
    repository.payRemoteDataSource.submitPayment(model, key)
