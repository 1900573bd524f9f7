/*
 * Success value for both DeviceState and PaymentOptionState that holds payment options and an
 * optional link.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class SuccessWithOptions(val options: ArrayList<PaymentOption>, val extLink: String?): DeviceState, PaymentOptionState {
    override fun toString(): String {
        return "Success(options=" + options + ", extLink=" + extLink + ")"
    }
}
