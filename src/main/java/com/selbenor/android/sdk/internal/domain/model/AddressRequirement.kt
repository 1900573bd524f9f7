/*
 * Describes which billing-address fields to show and which to require. Every member has a default,
 * so an implementation overrides only what differs. By default no fields are shown, yet postal
 * code, region and country are required, and the address1, city and state requirements follow
 * their visibility flags.
 */
package com.selbenor.android.sdk.internal.domain.model

/** Which billing-address fields a payment method asks for in a country. */
interface AddressRequirement {
    val address2RequirementType: AddressRequirementType get() = AddressRequirementType.NOT_REQUIRED
    val isAddress2Required: Boolean get() = false
    val isAddress1Visible: Boolean get() = false
    val isAddress2Visible: Boolean get() = false
    val isCityVisible: Boolean get() = false
    val isStateVisible: Boolean get() = false
    val isPostalCodeVisible: Boolean get() = false
    fun getPostalCodeRequirement(): AddressRequirementType = AddressRequirementType.REQUIRED
    fun hasPostalField(): Boolean = true
    fun hasRegionField(): Boolean = true
    fun isCountryRequired(): Boolean = true
    /**
     * Derived from getPostalCodeRequirement, so overriding that method alone also changes this
     * result.
     */
    fun isPostalCodeRequired(): Boolean = getPostalCodeRequirement() == AddressRequirementType.REQUIRED
    fun isRegionRequired(): Boolean = true
    fun isStateRequired(): Boolean = isStateVisible
    fun isAddress1Required(): Boolean = isAddress1Visible
    fun isCityRequired(): Boolean = isCityVisible
}
