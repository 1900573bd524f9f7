/*
 * Copies each field of a BIN lookup DTO one to one into the domain BinInfo model, with no
 * renaming, defaults or checks.
 */
package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.data.model.common.BinDto
import com.selbenor.android.sdk.internal.domain.model.BinInfo

internal fun BinDto.toBinInfo(): BinInfo {
    return BinInfo(
        bank = bank,
        bin = bin,
        category = category,
        issuingCountry = issuingCountry,
        issuingCountryAllowed = issuingCountryAllowed,
        scheme = scheme,
        type = type
    )
}
