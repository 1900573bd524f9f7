/*
 * Pairs an optional BigInteger amount with an optional currency; either may be null.
 */
package com.selbenor.android.sdk.internal.domain.model

import java.math.BigInteger

internal data class Amount(
    val amount: BigInteger?,
    val currency: Currency?
)
