package com.selbenor.android.sdk.internal.domain.usecase

import com.selbenor.android.sdk.internal.data.repo.TokenRepository

internal class PaylinkUseCase(
    private val paylinkRepository: TokenRepository,
)
