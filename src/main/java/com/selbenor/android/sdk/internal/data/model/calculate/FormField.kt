/*
 * Gson models of a calculate form field and its choices. Every property defaults to null, so a
 * missing key stays null.
 */
package com.selbenor.android.sdk.internal.data.model.calculate

import com.google.gson.annotations.SerializedName

/** A field of calculate's payment_form. */
data class FormField(
    val id: String? = null,
    val name: String? = null,
    val type: CalculateType? = null,
    val options: List<FormFieldOption>? = null,
    val required: Boolean? = null,
    val value: String? = null,
)

data class FormFieldOption(
    val id: String? = null,
    @SerializedName("display_name")
    val displayName: String? = null,
)
