/*
 * Gson reads and writes each constant as the language-region tag in its annotation, not as its
 * constant name; a tag not listed decodes to null.
 */
package com.selbenor.android.sdk.internal.data.model.payment

import com.google.gson.annotations.SerializedName

/** The locales the payment service speaks. */
enum class PaymentLocale {
    /**
     * Only the annotated tag is sent, so constants can be reordered freely, but changing a tag
     * changes what is sent.
     */
    @SerializedName("cs-CZ") CS_CZ,
    @SerializedName("de-DE") DE_DE,
    @SerializedName("en-US") EN_US,
    @SerializedName("es-ES") ES_ES,
    @SerializedName("fr-FR") FR_FR,
    @SerializedName("hi-IN") HI_IN,
    @SerializedName("id-ID") ID_ID,
    @SerializedName("it-IT") IT_IT,
    @SerializedName("ja-JP") JA_JP,
    @SerializedName("ko-KR") KO_KR,
    @SerializedName("pl-PL") PL_PL,
    @SerializedName("pt-PT") PT_PT,
    @SerializedName("ru-RU") RU_RU,
    @SerializedName("th-TH") TH_TH,
    @SerializedName("tr-TR") TR_TR,
    @SerializedName("uk-UA") UK_UA,
    @SerializedName("vi-VN") VI_VN,
    @SerializedName("zh-CN") ZH_CN,
}
