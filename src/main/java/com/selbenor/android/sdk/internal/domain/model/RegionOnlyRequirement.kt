/*
 * Fixed answers for an address form that has a region field and requires it, has no postal field
 * and needs no postal code, and requires neither country nor state; toString gives RegionOnly.
 */
package com.selbenor.android.sdk.internal.domain.model

// Kotlin form of RegionOnlyRequirement.java (left out of the build)
object RegionOnlyRequirement : AddressRequirement {
    override fun toString(): String = "RegionOnly"
    override fun getPostalCodeRequirement(): AddressRequirementType = AddressRequirementType.NOT_REQUIRED
    override fun hasPostalField(): Boolean = false
    override fun hasRegionField(): Boolean = true
    override fun isCountryRequired(): Boolean = false
    override fun isRegionRequired(): Boolean = true
    override fun isStateRequired(): Boolean = false
}
