/*
 * Wraps a DomainFailure as an AccountAction, and toString prints it under the label Failure.
 */
package com.selbenor.android.sdk.internal.domain.model

data class FailureState(val error: DomainFailure): AccountAction {
    override fun toString(): String {
        return "Failure(error=$error)"
    }
}
