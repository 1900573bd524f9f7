/*
 * Wraps a DomainFailure as a FormField, and toString prints it under the label Failure.
 */
package com.selbenor.android.sdk.internal.domain.model

data class ErrorResult(val error: DomainFailure): FormField {
    override fun toString(): String {
        return "Failure(error=$error)"
    }
}
