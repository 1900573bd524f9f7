/*
 * Outcome of a BIN lookup: info, which may still be null, or a DomainFailure.
 */
package com.selbenor.android.sdk.internal.domain.model

internal sealed interface BinLookupResult

internal data class BinInfoLoaded(val binInfo: BinInfo?) : BinLookupResult

internal data class ErrorState(val error: DomainFailure) : ErrorState2(), BinLookupResult
