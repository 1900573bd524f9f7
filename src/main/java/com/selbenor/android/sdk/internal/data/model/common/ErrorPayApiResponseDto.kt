/*
 * Module-internal wrapper holding one nullable PayApiErrorDto under the key "error".
 */
package com.selbenor.android.sdk.internal.data.model.common

internal data class ErrorPayApiResponseDto(
    val error: PayApiErrorDto?,
)
