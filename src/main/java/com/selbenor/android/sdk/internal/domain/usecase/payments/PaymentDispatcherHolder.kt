/*
 * Pairs a PayRepository with the IO dispatcher so that a single object carries both, as
 * PaymentStatusPollingFlow receives it.
 */
package com.selbenor.android.sdk.internal.domain.usecase.payments

import com.selbenor.android.sdk.internal.data.repo.PayRepository

import kotlinx.coroutines.Dispatchers

internal class PaymentDispatcherHolder(
    val payRepository: PayRepository,
) {
    val ioDispatcher = Dispatchers.IO
}
