/*
 * Converts the public locale enum into its API transfer counterpart. Each public constant maps to
 * the transfer constant of the same name, with no fallback value and no string handling.
 */
package com.selbenor.android.sdk.common.internal.mapper.common

import com.selbenor.android.sdk.common.api.models.common.Locale
import com.selbenor.android.sdk.common.internal.dto.ApiLocaleDto

/**
 * The when is an expression over an enum, so it must stay exhaustive: adding a Locale constant
 * without a branch here stops the build.
 */
fun Locale.toApiLocaleDto(): ApiLocaleDto =
    when (this) {
        Locale.EN -> ApiLocaleDto.EN
        Locale.DE -> ApiLocaleDto.DE
        Locale.IT -> ApiLocaleDto.IT
        Locale.FR -> ApiLocaleDto.FR
        Locale.ES -> ApiLocaleDto.ES
        Locale.PT -> ApiLocaleDto.PT
        Locale.PT_BR -> ApiLocaleDto.PT_BR
        Locale.RU -> ApiLocaleDto.RU
        Locale.ZH -> ApiLocaleDto.ZH
        Locale.ZH_HANT -> ApiLocaleDto.ZH_HANT
        Locale.JA -> ApiLocaleDto.JA
        Locale.KO -> ApiLocaleDto.KO
        Locale.TH -> ApiLocaleDto.TH
        Locale.VI -> ApiLocaleDto.VI
        Locale.ID -> ApiLocaleDto.ID
        Locale.PL -> ApiLocaleDto.PL
        Locale.TR -> ApiLocaleDto.TR
        Locale.UK -> ApiLocaleDto.UK
        Locale.CS -> ApiLocaleDto.CS
        Locale.HI -> ApiLocaleDto.HI
    }
