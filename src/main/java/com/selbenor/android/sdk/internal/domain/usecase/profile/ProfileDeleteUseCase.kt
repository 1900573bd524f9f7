package com.selbenor.android.sdk.internal.domain.usecase.profile

import com.selbenor.android.sdk.internal.data.repo.TokenRepository

class ProfileDeleteUseCase(private val paylinkRepository: TokenRepository)
