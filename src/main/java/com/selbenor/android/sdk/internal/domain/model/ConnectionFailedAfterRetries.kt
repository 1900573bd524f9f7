package com.selbenor.android.sdk.internal.domain.model

/** The connection failed after all of its [attempts]. */
internal data object ConnectionFailedAfterRetries : DomainFailure() {
    const val attempts = 5

    override fun toString(): String = "ConnectionFailedAfterRetries(attempts=$attempts)"
}
