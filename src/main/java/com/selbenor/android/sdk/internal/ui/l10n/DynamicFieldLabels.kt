package com.selbenor.android.sdk.internal.ui.l10n

import android.content.Context
import com.selbenor.android.sdk.checkout.ui.R

/**
 * Resolves a localized display label for a payment-form field id.
 *
 * Each well-known field id maps to its own localized label resource; unknown
 * ids fall back to [getFieldLabel]'s `defaultName`.
 */
object DynamicFieldLabels {

    /**
     * Keys must match field ids exactly, including case. Any id not listed here shows the caller's
     * defaultName.
     */
    private val fieldLabelIds: Map<String, Int> = mapOf(
        "cardholder_name" to
            R.string.dynamic_field_label_cardholder_name,
        "full_name" to
            R.string.dynamic_field_label_full_name,
        "phone_number" to
            R.string.dynamic_field_label_phone_number,
        "bank_code" to
            R.string.dynamic_field_label_bank_code,
        "birth_date" to
            R.string.dynamic_field_label_birth_date,
        "card_password_digest" to
            R.string.dynamic_field_label_card_password_digest,
        "blik_code" to
            R.string.dynamic_field_label_blik_code,
    )

    /**
     * defaultName is returned as given and is not looked up in resources.
     */
    fun getFieldLabel(context: Context, fieldId: String, defaultName: String): String =
        fieldLabelIds[fieldId]?.let { context.getString(it) } ?: defaultName
}
