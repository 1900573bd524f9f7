/*
 * Every instance equals every other and hashes to 0, so all act as one value; it prints
 * Failure(error=UnknownError).
 */
package com.selbenor.android.sdk.internal.domain.model

internal class UnknownErrorResult {
    override fun equals(other: Any?): Boolean = other is UnknownErrorResult
    override fun hashCode(): Int = 0
    override fun toString(): String = "Failure(error=$UnknownError)"
}
