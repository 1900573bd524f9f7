/*
 * DeviceState that wraps one DomainFailure; toString prints Failure, not FailureWithError.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class FailureWithError(val error: DomainFailure) : DeviceState {
    override fun toString(): String {
        return "Failure(error=" + error + ")"
    }
}
