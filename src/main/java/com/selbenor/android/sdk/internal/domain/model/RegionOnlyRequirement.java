/*
 * Singleton AddressRequirement with a required region field and no postal field; state, country
 * and postal code are not required.
 */
package com.selbenor.android.sdk.internal.domain.model;

public final class RegionOnlyRequirement implements AddressRequirement {
    public static final RegionOnlyRequirement INSTANCE = new RegionOnlyRequirement();

    private RegionOnlyRequirement() {
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RegionOnlyRequirement)) return false;
        return true;
    }

    @Override
    public final String toString() {
        return "RegionOnly";
    }

    @Override
    public final AddressRequirementType getPostalCodeRequirement() {
        return AddressRequirementType.NOT_REQUIRED;
    }

    @Override
    public final boolean hasPostalField() {
        return false;
    }

    /**
     * Pairs with isRegionRequired: both are true, so the region field is present and mandatory.
     */
    @Override
    public final boolean hasRegionField() {
        return true;
    }

    @Override
    public final boolean isCountryRequired() {
        return false;
    }

    @Override
    public final boolean isPostalCodeRequired() {
        // False, because getPostalCodeRequirement returns NOT_REQUIRED and there is no postal
        // field.
        return getPostalCodeRequirement() == AddressRequirementType.REQUIRED;
    }

    @Override
    public final boolean isRegionRequired() {
        return true;
    }

    /**
     * Stays false while isRegionRequired is true, so the two flags are independent here.
     */
    @Override
    public final boolean isStateRequired() {
        return false;
    }

    @Override
    public final int hashCode() {
        return -1937324519;
    }
}
