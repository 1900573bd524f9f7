package com.selbenor.android.sdk.internal.domain.usecase

import com.selbenor.android.sdk.internal.data.repo.PayRepository
import kotlinx.coroutines.withContext

/**
 * The BIN search runs on payRepository.dispatcher rather than the caller's context.
 */
internal class PayUseCase(
    private val payRepository: PayRepository,
) {
    /** Looks up a card's BIN (its first digits): BinInfoLoaded, or ErrorState. */
    suspend fun lookupCardBin(bin: String) =
        withContext(payRepository.dispatcher) { payRepository.payRemoteDataSource.searchCardBin(bin) }
}
