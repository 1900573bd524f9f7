package com.selbenor.android.sdk.internal.domain.usecase

import com.selbenor.android.sdk.internal.data.repo.PayRepository

internal class PayUseCase(
    private val payRepository: PayRepository,
)
