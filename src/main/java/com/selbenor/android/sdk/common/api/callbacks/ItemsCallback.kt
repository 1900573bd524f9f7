/*
 * Callback that delivers a list of Item values on success, or an ApiError on failure.
 */
package com.selbenor.android.sdk.common.api.callbacks

import com.selbenor.android.sdk.common.api.models.item.Item
import com.selbenor.android.sdk.common.api.result.ApiError

interface ItemsCallback {
    fun onSuccess(items: List<Item>)

    fun onError(failure: ApiError)
}
