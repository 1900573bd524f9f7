/*
 * Callback for an operation whose success carries no data; failure delivers an ApiError.
 */
package com.selbenor.android.sdk.common.api.callbacks

import com.selbenor.android.sdk.common.api.result.ApiError

interface ConsumeCallback {
    fun onSuccess()

    fun onError(failure: ApiError)
}
