/*
 * Singleton AddressRequirement with no postal or region field and nothing required; the private
 * constructor leaves INSTANCE as the only object.
 */
package com.selbenor.android.sdk.internal.domain.model;

public final class EmptyRequirement implements AddressRequirement {
    public static final EmptyRequirement INSTANCE = new EmptyRequirement();

    private EmptyRequirement() {
    }

    /**
     * Returns true for any EmptyRequirement, which can only be INSTANCE itself.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EmptyRequirement)) return false;
        return true;
    }

    @Override
    public final String toString() {
        return "Empty";
    }

    @Override
    public final AddressRequirementType getPostalCodeRequirement() {
        return AddressRequirementType.NOT_REQUIRED;
    }

    @Override
    public final boolean hasPostalField() {
        return false;
    }

    @Override
    public final boolean hasRegionField() {
        return false;
    }

    @Override
    public final boolean isCountryRequired() {
        return false;
    }

    /**
     * Derived from getPostalCodeRequirement, so it is false here because that method returns
     * NOT_REQUIRED; changing that return value changes this answer.
     */
    @Override
    public final boolean isPostalCodeRequired() {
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
        // A fixed constant, which agrees with equals because all instances are equal.
        return 72821844;
    }
}
