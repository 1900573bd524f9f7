/*
 * Wraps a single UI mode for an order's optional UI settings; equality and hash depend only on
 * that mode, so the hash equals mode.hashCode().
 */
package com.selbenor.android.sdk.common.api.models.order

class CreateUiSettings(
    val mode: CreateUiMode
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as CreateUiSettings

        if (mode != other.mode) return false

        return true
    }

    override fun hashCode(): Int {
        return mode.hashCode()
    }

    override fun toString(): String {
        return "CreateUiSettings(mode=$mode)"
    }
}
