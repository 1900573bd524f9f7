/*
 * Suspends while the repository's remote source calculates the payment from the form and key, and
 * returns its result.
 */
package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.domain.model.PaymentForm

internal suspend fun calculatePaymentCall(repository: PayRepository, model: PaymentForm, key: String) =
    repository.payRemoteDataSource.calculatePayment(model, key)
