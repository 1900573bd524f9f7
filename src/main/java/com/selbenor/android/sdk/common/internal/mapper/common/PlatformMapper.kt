/*
 * Maps the domain Platform to its wire enum. The exhaustive when makes any new Platform value fail
 * to compile until it is mapped here.
 */
package com.selbenor.android.sdk.common.internal.mapper.common

import com.selbenor.android.sdk.common.internal.dto.PlatformDto
import com.selbenor.android.sdk.common.internal.models.common.Platform

internal fun Platform.toDto(): PlatformDto = when (this) {
    Platform.ANDROID -> PlatformDto.ANDROID
}
