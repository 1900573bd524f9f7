/*
 * Locale constants without serialized names, so each is written as its constant name.
 */
package com.selbenor.android.sdk.internal.data.model.order

enum class ApiLocale {
    EN,
    DE,
    IT,
    FR,
    ES,
    PT,
    PT_BR,
    RU,
    ZH,
    ZH_HANT,
    JA,
    KO,
    TH,
    VI,
    ID,
    PL,
    TR,
    UK,
    CS,
    HI,
}
