/*
 * Singleton AddressRequirement that has a postal field but no region field, and requires no state,
 * region or country.
 */
package com.selbenor.android.sdk.internal.domain.model;

public final class PostalOnlyRequirement implements AddressRequirement {
    public static final PostalOnlyRequirement INSTANCE = new PostalOnlyRequirement();

    private PostalOnlyRequirement() {
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PostalOnlyRequirement)) return false;
        return true;
    }

    @Override
    public final String toString() {
        return "PostalOnly";
    }

    @Override
    public final AddressRequirementType getPostalCodeRequirement() {
        return AddressRequirementType.NOT_REQUIRED;
    }

    /**
     * True even though getPostalCodeRequirement returns NOT_REQUIRED, so the postal field exists
     * while isPostalCodeRequired is false: the field is optional, not mandatory.
     */
    @Override
    public final boolean hasPostalField() {
        return true;
    }

    @Override
    public final boolean hasRegionField() {
        return false;
    }

    @Override
    public final boolean isCountryRequired() {
        return false;
    }

    @Override
    public final boolean isPostalCodeRequired() {
        // Compares the postal requirement to REQUIRED instead of returning a literal, so its
        // answer follows getPostalCodeRequirement.
        return getPostalCodeRequirement() == AddressRequirementType.REQUIRED;
    }

    @Override
    public final boolean isRegionRequired() {
        return false;
    }

    @Override
    public final boolean isStateRequired() {
        return false;
    }

    @Override
    public final int hashCode() {
        // A fixed value shared by all equal instances, which here means only INSTANCE.
        return 2064832624;
    }
}
