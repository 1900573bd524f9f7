package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A locale as the API writes it; [toString] gives the same text for query parameters. */
@Serializable
enum class ApiLocaleDto(private val code: String) {
    @SerialName("en") EN("en"),
    @SerialName("de") DE("de"),
    @SerialName("it") IT("it"),
    @SerialName("fr") FR("fr"),
    @SerialName("es") ES("es"),
    @SerialName("pt") PT("pt"),
    @SerialName("pt-BR") PT_BR("pt-BR"),
    @SerialName("ru") RU("ru"),
    @SerialName("zh") ZH("zh"),
    @SerialName("zh-Hant") ZH_HANT("zh-Hant"),
    @SerialName("ja") JA("ja"),
    @SerialName("ko") KO("ko"),
    @SerialName("th") TH("th"),
    @SerialName("vi") VI("vi"),
    @SerialName("id") ID("id"),
    @SerialName("pl") PL("pl"),
    @SerialName("tr") TR("tr"),
    @SerialName("uk") UK("uk"),
    @SerialName("cs") CS("cs"),
    @SerialName("hi") HI("hi");

    override fun toString(): String = code
}
