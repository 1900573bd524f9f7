/*
 * Looks up an account for an email address remotely, returning the remote data source's result
 * unchanged.
 */
package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.domain.model.EmailAddress

internal class LookupAccountLambda(
    private val authRepository: TokenRepository,
    private val params: EmailAddress,
) {

    suspend operator fun invoke() =
        authRepository.remoteDataSource.lookupAccount(params)
}
