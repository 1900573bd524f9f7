package com.selbenor.android.sdk.internal.domain.usecase.payments

import com.selbenor.android.sdk.internal.data.repo.PayRepository

/**
 * Only holds a PayRepository and declares no operations of its own.
 */
internal class PayRepositoryUseCase(private val payRepository: PayRepository) {

}
