/*
 * Turns a document type into its localized display name. It picks the string resource for the enum
 * constant, then resolves it through the supplied Context, so the text follows that Context's
 * locale.
 */
package com.selbenor.android.sdk.internal.ui.l10n

import android.content.Context
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.domain.model.ebanx.EbanxDocumentType

object EbanxDocumentLabels {
/**
 * The when is an expression with no else branch, so it must cover every EbanxDocumentType
 * constant. Adding a constant breaks compilation until a string resource is mapped for it here.
 */
fun getDocumentTypeName(type: EbanxDocumentType, context: Context): String {
    val id = when (type) {
        EbanxDocumentType.AR_CDI -> R.string.document_ebanx_type_ar_cdi
        EbanxDocumentType.AR_CUIL -> R.string.document_ebanx_type_ar_cuil
        EbanxDocumentType.AR_CUIT -> R.string.document_ebanx_type_ar_cuit
        EbanxDocumentType.AR_DNI -> R.string.document_ebanx_type_ar_dni
        EbanxDocumentType.BR_CPF -> R.string.document_ebanx_type_br_cpf
        EbanxDocumentType.BR_CNPJ -> R.string.document_ebanx_type_br_cnpj
        EbanxDocumentType.CL_RUT -> R.string.document_ebanx_type_cl_rut
        EbanxDocumentType.CO_CC -> R.string.document_ebanx_type_co_cc
        EbanxDocumentType.CO_CE -> R.string.document_ebanx_type_co_ce
        EbanxDocumentType.CO_NIT -> R.string.document_ebanx_type_co_nit
        EbanxDocumentType.EC_DOC -> R.string.document_ebanx_type_ec_doc
        EbanxDocumentType.PE_DOC -> R.string.document_ebanx_type_pe_doc
        EbanxDocumentType.UY_CI -> R.string.document_ebanx_type_uy_ci
        EbanxDocumentType.ZA_ID -> R.string.document_ebanx_type_za_id
        EbanxDocumentType.GT_DPI -> R.string.document_ebanx_type_gt_dpi
        EbanxDocumentType.PA_CN -> R.string.document_ebanx_type_pa_cn
        EbanxDocumentType.CR_CN -> R.string.document_ebanx_type_cr_cn
        EbanxDocumentType.SV_DUI -> R.string.document_ebanx_type_sv_dui
    }
    // getString resolves the id against the Context's current configuration, so the same type can
    // give different text per locale.
    return context.getString(id)
}
}
