/*
 * Runs the account lookup for an email address on the repository's dispatcher through withContext
 * and returns the remote data source's answer unchanged, typed only as Any.
 */
package com.selbenor.android.sdk.internal.domain.usecase.profile

import com.selbenor.android.sdk.internal.data.repo.TokenRepository
import com.selbenor.android.sdk.internal.domain.model.EmailAddress
import kotlinx.coroutines.withContext

internal class LookupAccountUseCase(
    private val paylinkRepository: TokenRepository,
) {
    /** Looks the email up: EmailCheckSuccess (exists, verified) or a failure. */
    suspend fun execute(email: EmailAddress): Any =
        withContext(paylinkRepository.dispatcher) { paylinkRepository.remoteDataSource.lookupAccount(email) }
}
