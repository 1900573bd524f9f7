package com.selbenor.android.sdk.internal.domain.model.ebanx

/** The identity documents EBANX accepts, by country. */
enum class EbanxDocumentType {
    AR_CDI,
    AR_CUIL,
    AR_CUIT,
    AR_DNI,
    BR_CPF,
    BR_CNPJ,
    CL_RUT,
    CO_CC,
    CO_CE,
    CO_NIT,
    EC_DOC,
    PE_DOC,
    UY_CI,
    ZA_ID,
    GT_DPI,
    PA_CN,
    CR_CN,
    SV_DUI,
}
