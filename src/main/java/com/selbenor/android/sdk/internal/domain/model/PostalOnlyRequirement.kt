/*
 * Matches EmptyRequirement except that hasPostalField is true. A postal field exists but is not
 * required, since getPostalCodeRequirement returns NOT_REQUIRED, and region, country and state are
 * not required either.
 */
package com.selbenor.android.sdk.internal.domain.model

// Kotlin form of PostalOnlyRequirement.java (left out of the build)
object PostalOnlyRequirement : AddressRequirement {
    override fun toString(): String = "PostalOnly"
    override fun getPostalCodeRequirement(): AddressRequirementType = AddressRequirementType.NOT_REQUIRED
    override fun hasPostalField(): Boolean = true
    override fun hasRegionField(): Boolean = false
    override fun isCountryRequired(): Boolean = false
    override fun isRegionRequired(): Boolean = false
    override fun isStateRequired(): Boolean = false
}
