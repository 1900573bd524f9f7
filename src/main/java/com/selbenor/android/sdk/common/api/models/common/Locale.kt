/*
 * Lists the supported languages as an enum that can be put in a Parcel and serialized. kotlinx
 * serialization reads and writes each constant by its SerialName tag, not by its Kotlin name, so
 * input such as "de" maps to DE.
 */
package com.selbenor.android.sdk.common.api.models.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
enum class Locale : Parcelable {
    @SerialName("cs")
    CS,

    @SerialName("de")
    DE,

    @SerialName("en")
    EN,

    @SerialName("es")
    ES,

    @SerialName(("fr"))
    FR,

    @SerialName("hi")
    HI,

    @SerialName("id")
    ID,

    @SerialName("it")
    IT,

    @SerialName("ja")
    JA,

    @SerialName("ko")
    KO,

    @SerialName("pl")
    PL,

    @SerialName("pt")
    PT,

    /**
     * Region and script variants use hyphenated tags, so PT_BR becomes "pt-BR" and ZH_HANT becomes
     * "zh-Hant".
     */
    @SerialName("pt-BR")
    PT_BR,

    @SerialName("ru")
    RU,

    @SerialName("th")
    TH,

    @SerialName("tr")
    TR,

    @SerialName("uk")
    UK,

    @SerialName("vi")
    VI,

    @SerialName("zh")
    ZH,

    @SerialName("zh-Hant")
    ZH_HANT;
}
