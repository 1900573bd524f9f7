package com.selbenor.android.sdk.internal.domain.usecase.payments

import com.selbenor.android.sdk.internal.data.repo.PayRepository

class PayRepositoryUseCase(private val payRepository: PayRepository) {

}
