/*
 * Turns off every requirement the defaults turn on, so with the default hidden fields nothing is
 * shown or required. isPostalCodeRequired becomes false through getPostalCodeRequirement, and
 * toString prints Empty.
 */
package com.selbenor.android.sdk.internal.domain.model

// Kotlin form of EmptyRequirement.java (left out of the build)
object EmptyRequirement : AddressRequirement {
    override fun toString(): String = "Empty"
    override fun getPostalCodeRequirement(): AddressRequirementType = AddressRequirementType.NOT_REQUIRED
    override fun hasPostalField(): Boolean = false
    override fun hasRegionField(): Boolean = false
    override fun isCountryRequired(): Boolean = false
    override fun isRegionRequired(): Boolean = false
    override fun isStateRequired(): Boolean = false
}
