/*
 * Wraps a DomainFailure as an AccountState and nests PayTokenIsNull, a DomainFailure singleton.
 */
package com.selbenor.android.sdk.internal.domain.model

data class FailureResult(val error: DomainFailure): AccountState {
    override fun toString(): String {
        return "Failure(error=$error)"
    }

    data object PayTokenIsNull : DomainFailure()
}
