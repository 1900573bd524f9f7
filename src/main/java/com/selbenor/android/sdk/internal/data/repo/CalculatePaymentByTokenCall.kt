/*
 * Suspends while passing type, key and options unchanged to the repository's remote source
 * calculatePaymentByToken, and returns whatever that call returns.
 */
package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.domain.model.PaymentByTokenForm

internal suspend fun calculatePaymentByTokenCall(
    repository: PayRepository,
    type: String,
    key: String,
    options: PaymentByTokenForm
) =
    repository.payRemoteDataSource.calculatePaymentByToken(type, key, options)
