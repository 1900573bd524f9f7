package com.selbenor.android.sdk.internal.domain.model

/**
 * Equality comes from the data class and compares only code and failInfo.
 */
internal data class BillingError(val code: Int, val failInfo: FailInfo?): DomainFailure() {
    // showCodeNumber is always false and still takes part in hashCode and toString
    override fun hashCode(): Int {
        var result = code.hashCode()
        // A constant term keeps equal errors hashing equally, since equals never looks at it.
        result = 31 * result + false.hashCode()
        result = 31 * result + (failInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BillingError(code=" + code + ", showCodeNumber=false, failInfo=" + failInfo + ")"
    }
}
