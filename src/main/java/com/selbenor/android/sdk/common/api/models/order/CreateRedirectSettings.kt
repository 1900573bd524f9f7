/*
 * Pairs a redirect mode with an optional delay in seconds; equality and hash use both values.
 */
package com.selbenor.android.sdk.common.api.models.order

class CreateRedirectSettings(
    val mode: CreateRedirectMode,
    val delaySeconds: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as CreateRedirectSettings

        if (mode != other.mode) return false
        if (delaySeconds != other.delaySeconds) return false

        return true
    }

    /**
     * Example: a null delay gives 31 times the mode's hash, and a delay of 5 gives that plus 5,
     * since an Int's hash is its own value.
     */
    override fun hashCode(): Int {
        var result = mode.hashCode()
        result = 31 * result + (delaySeconds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RedirectSettings(mode=$mode, delaySeconds=$delaySeconds)"
    }
}
