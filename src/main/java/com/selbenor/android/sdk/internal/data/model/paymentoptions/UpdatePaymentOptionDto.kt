/*
 * Carries an optional is_default flag for updating a payment option.
 */
package com.selbenor.android.sdk.internal.data.model.paymentoptions

import com.google.gson.annotations.SerializedName

internal data class UpdatePaymentOption(
    @SerializedName("is_default")
    val isDefault: Boolean? = null
)
