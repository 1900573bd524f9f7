/*
 * Holds a whole-number amount and its currency; both may be absent.
 */
package com.selbenor.android.sdk.internal.data.model.common

import java.math.BigInteger

data class AmountDto(
    val amount: BigInteger? = null,
    val currency: CurrencyDto? = null
)
