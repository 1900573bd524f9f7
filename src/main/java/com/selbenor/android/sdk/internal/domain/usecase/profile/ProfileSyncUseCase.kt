package com.selbenor.android.sdk.internal.domain.usecase.profile

import com.selbenor.android.sdk.internal.data.repo.TokenRepository

/**
 * @param paylinkRepository Repository that owns the profile persistence layer.
 */
internal class ProfileSyncUseCase(
    private val paylinkRepository: TokenRepository,
)
