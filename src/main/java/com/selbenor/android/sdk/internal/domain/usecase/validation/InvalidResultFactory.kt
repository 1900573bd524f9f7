/*
 * Builds an InvalidResult carrying FieldInvalidReason.GENERIC, a new instance on each call.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.FieldInvalidReason

object InvalidResultFactory {
    fun createGenericInvalid(): InvalidResult {
        return InvalidResult(FieldInvalidReason.GENERIC)
    }
}
