/*
 * Whether an address field must be filled in or may be left empty.
 */
package com.selbenor.android.sdk.internal.domain.model

enum class AddressRequirementType {
    REQUIRED,
    NOT_REQUIRED,
}
