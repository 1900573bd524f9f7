/*
 * Maps a java.util.Locale to the PaymentLocale sent with payments, falling back from an exact
 * language-country match to the first entry with the same language, and then to US English.
 */
package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.data.model.order.ApiLocale
import com.selbenor.android.sdk.internal.data.model.payment.PaymentLocale
import java.util.Locale

private val apiLocales: Map<String, ApiLocale> = buildMap {
    put("cs-CZ", ApiLocale.CS)
    put("de-DE", ApiLocale.DE)
    put("en-US", ApiLocale.EN)
    put("es-ES", ApiLocale.ES)
    put("fr-FR", ApiLocale.FR)
    put("hi-IN", ApiLocale.HI)
    put("id-ID", ApiLocale.ID)
    put("it-IT", ApiLocale.IT)
    put("ja-JP", ApiLocale.JA)
    put("ko-KR", ApiLocale.KO)
    put("pl-PL", ApiLocale.PL)
    put("pt-BR", ApiLocale.PT_BR)
    put("pt-PT", ApiLocale.PT)
    put("ru-RU", ApiLocale.RU)
    put("th-TH", ApiLocale.TH)
    put("tr-TR", ApiLocale.TR)
    put("uk-UA", ApiLocale.UK)
    put("vi-VN", ApiLocale.VI)
    put("zh-CN", ApiLocale.ZH)
    put("zh-TW", ApiLocale.ZH_HANT)
}

/**
 * buildMap keeps insertion order, which the language-only fallback relies on to pick the first key
 * of a language.
 */
private val paymentLocales: Map<String, PaymentLocale> = buildMap {
    put("cs-CZ", PaymentLocale.CS_CZ)
    put("de-DE", PaymentLocale.DE_DE)
    put("en-US", PaymentLocale.EN_US)
    put("es-ES", PaymentLocale.ES_ES)
    put("fr-FR", PaymentLocale.FR_FR)
    put("hi-IN", PaymentLocale.HI_IN)
    put("id-ID", PaymentLocale.ID_ID)
    put("it-IT", PaymentLocale.IT_IT)
    put("ja-JP", PaymentLocale.JA_JP)
    put("ko-KR", PaymentLocale.KO_KR)
    put("pl-PL", PaymentLocale.PL_PL)
    put("pt-PT", PaymentLocale.PT_PT)
    put("ru-RU", PaymentLocale.RU_RU)
    put("th-TH", PaymentLocale.TH_TH)
    put("tr-TR", PaymentLocale.TR_TR)
    put("uk-UA", PaymentLocale.UK_UA)
    put("vi-VN", PaymentLocale.VI_VN)
    put("zh-CN", PaymentLocale.ZH_CN)
}

internal fun Locale.toPaymentLocale(): PaymentLocale {
    // Case is normalized to match the keys; for example Locale("de", "AT") gives "de-AT", which
    // has no entry, so the prefix search picks "de-DE", and Locale("pt", "BR") ends at PT_PT
    // because pt-BR is absent here.
    val languageTag = "${language.lowercase()}-${country.uppercase()}"
    return paymentLocales[languageTag]
        ?: paymentLocales.entries.firstOrNull { it.key.startsWith(language.lowercase()) }?.value
        ?: PaymentLocale.EN_US
}
