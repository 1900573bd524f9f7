/*
 * Tracks a BIN lookup: its BinInfo result, a loading flag and the last BIN checked, which is empty
 * by default.
 */
package com.selbenor.android.sdk.internal.domain.state

import com.selbenor.android.sdk.internal.domain.model.BinInfo

internal data class BinValidationState(
    val binInfo: BinInfo? = null,
    val isLoading: Boolean = false,
    val lastCheckedBin: String = ""
)
