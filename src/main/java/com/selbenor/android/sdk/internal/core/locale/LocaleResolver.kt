package com.selbenor.android.sdk.internal.core.locale

import android.content.Context
import java.util.Locale

internal object LocaleResolver {
    fun getCountryName(countryCode: String): String = getCountryName(Locale.getDefault(), countryCode)

    fun getCountryName(
        locale: Locale,
        countryCode: String,
    ): String {
        // An ill-formed region code makes setRegion throw IllformedLocaleException.
        return Locale.Builder()
            .setRegion(countryCode)
            .build()
            .getDisplayCountry(locale)
    }

    val SUPPORTED_LOCALES = setOf(
        "cs-CZ", "de-DE", "es-ES", "fr-FR", "hi-IN", "id-ID", "it-IT",
        "ja-JP", "ko-KR", "pl-PL", "pt-BR", "pt-PT", "ru-RU", "th-TH",
        "tr-TR", "uk-UA", "vi-VN", "zh-CN", "zh-TW"
    )

    /**
     * Resolves the best matching [Locale] for this [Context] against SDK-supported locales,
     * with a US default when no match exists. When a country-specific locale is not supported,
     * falls back to the first supported locale with the same language.
     */
    fun Context.resolveLocale(): Locale {
        // Only the user's first preferred locale is considered.
        val current = resources.configuration.locales[0]
        val language = current.toLanguageTag().substringBefore('-').lowercase()
        val tag = "$language-${current.country.uppercase()}"
        // setOf keeps insertion order, so "pt" falls back to pt-BR and "zh" to zh-CN.
        val fallback = SUPPORTED_LOCALES.firstOrNull { it.startsWith(language) }

        return when {
            // Returns the device locale itself, so its script and extensions are kept.
            tag in SUPPORTED_LOCALES -> current
            fallback != null -> Locale.Builder().setLanguageTag(fallback).build()
            else -> Locale.US
        }
    }
}
