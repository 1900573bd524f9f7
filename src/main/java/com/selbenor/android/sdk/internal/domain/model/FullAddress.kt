/*
 * Describes an address form where every field is visible and the second address line is required.
 * All values are fixed, so any two instances compare equal.
 */
package com.selbenor.android.sdk.internal.domain.model

class FullAddress : AddressRequirement {
    override val address2RequirementType = AddressRequirementType.REQUIRED
    /**
     * Derived from the line above when the object is built, so it is always true here. It must
     * stay declared after address2RequirementType.
     */
    override val isAddress2Required = address2RequirementType == AddressRequirementType.REQUIRED
    override val isAddress2Visible: Boolean = true
    override val isAddress1Visible: Boolean = true
    override val isCityVisible: Boolean = true
    override val isStateVisible: Boolean = true
    override val isPostalCodeVisible: Boolean = true


    /**
     * Equality and hashCode use only address2RequirementType, which is the same for every
     * instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FullAddress) return false
        return address2RequirementType == other.address2RequirementType
    }

    override fun hashCode(): Int {
        return address2RequirementType.hashCode()
    }

    override fun toString(): String {
        return "FullAddress(address2RequirementType=$address2RequirementType)"
    }

}
