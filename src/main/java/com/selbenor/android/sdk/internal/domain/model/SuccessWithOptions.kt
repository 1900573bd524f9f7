package com.selbenor.android.sdk.internal.domain.model

internal data class SuccessWithOptions(val options: ArrayList<Any>, val extLink: String?): DeviceState {
    override fun toString(): String {
        return "Success(options=" + options + ", extLink=" + extLink + ")"
    }
}
