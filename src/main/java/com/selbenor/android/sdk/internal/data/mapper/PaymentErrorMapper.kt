/*
 * Converts a payment API error DTO to a BillingError, returning null when it has no code; of any
 * fail info only the payment country is kept.
 */
package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.data.model.common.PayApiErrorDto
import com.selbenor.android.sdk.internal.domain.model.BillingError
import com.selbenor.android.sdk.internal.domain.model.FailInfo

internal fun PayApiErrorDto.toBillingError(): BillingError? {
    return code?.let { code ->
        BillingError(
            code = code,
            failInfo = failInfo?.let { FailInfo(paymentCountry = it.paymentCountry) }
        )
    }
}
