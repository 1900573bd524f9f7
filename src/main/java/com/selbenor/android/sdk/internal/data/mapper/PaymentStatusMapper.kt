/*
 * Maps a status string to the PaymentStatus whose name matches it, ignoring case, or to UNKNOWN
 * when none does.
 */
package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.domain.model.PaymentStatus

internal fun String.toPaymentStatus(): PaymentStatus =
    PaymentStatus.entries.firstOrNull { it.name.equals(this, ignoreCase = true) } ?: PaymentStatus.UNKNOWN
