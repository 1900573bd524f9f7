/*
 * Immutable value holding one flag, with equality, hashing and text all derived from that flag.
 */
package com.selbenor.android.sdk.internal.domain.state;

public final class PhoneVerificationState {
    public final boolean showPhoneVerification;

    /**
     * The no-argument form sets the flag to false, so it equals new PhoneVerificationState(false).
     */
    public PhoneVerificationState() {
        this.showPhoneVerification = false;
    }

    public PhoneVerificationState(boolean showPhoneVerification) {
        this.showPhoneVerification = showPhoneVerification;
    }

    @Override
    public String toString() {
        return "PhoneVerificationState(showPhoneVerification=" + showPhoneVerification + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(other instanceof PhoneVerificationState)) return false;

        PhoneVerificationState otherPVState = (PhoneVerificationState) other;
        return showPhoneVerification == otherPVState.showPhoneVerification;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so equal states share a hash.
        return Boolean.hashCode(showPhoneVerification);
    }
}
