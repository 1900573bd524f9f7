/*
 * Payment call envelope holding a result or an error; either is null when its key is absent.
 */
package com.selbenor.android.sdk.internal.data.model.payment

import com.selbenor.android.sdk.internal.data.model.common.PayApiErrorDto
import com.selbenor.android.sdk.internal.data.model.common.PaymentDto

internal data class PaymentApiResponse(
    val result: PaymentDto? = null,
    val error: PayApiErrorDto? = null,
)
