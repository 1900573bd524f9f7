/*
 * Callback that delivers one PricePointsResponse holding the whole result on success, or an
 * ApiError on failure.
 */
package com.selbenor.android.sdk.common.api.callbacks

import com.selbenor.android.sdk.common.api.models.pricepoint.PricePointsResponse
import com.selbenor.android.sdk.common.api.result.ApiError

interface PricePointsCallback {
    fun onSuccess(pricePointsResponse: PricePointsResponse)

    fun onError(failure: ApiError)
}
