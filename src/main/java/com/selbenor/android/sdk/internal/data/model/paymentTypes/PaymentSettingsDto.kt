/*
 * Groups the settings of one payment method: the adyen_enabled and require_manual_update flags,
 * plus an optional list of PaymentRestrictionDto entries.
 */
package com.selbenor.android.sdk.internal.data.model.paymentTypes

import com.google.gson.annotations.SerializedName

data class PaymentSettingsDto(
    @SerializedName("adyen_enabled")
    val adyenEnabled: Boolean,
    @SerializedName("require_manual_update")
    val requireManualUpdate: Boolean,
    @SerializedName("restrictions")
    val restrictions: List<PaymentRestrictionDto>? = null
)
