package com.selbenor.android.sdk.internal.data.model.common

data class ErrorPayApiResponseDto(
    val error: PayApiErrorDto?,
)
