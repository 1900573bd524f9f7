/*
 * Immutable result that holds whether the email exists and whether it is verified, and is compared
 * and hashed by both flags.
 */
package com.selbenor.android.sdk.internal.domain.model;

public final class EmailCheckSuccess implements EmailCheckResult {
    public final boolean emailVerified;
    public final boolean exists;

    /**
     * Arguments come as exists then emailVerified, which is the reverse of the order the fields
     * are declared in.
     */
    public EmailCheckSuccess(boolean exists, boolean emailVerified) {
        this.exists = exists;
        this.emailVerified = emailVerified;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmailCheckSuccess)) {
            return false;
        }
        EmailCheckSuccess emailCheckSuccess = (EmailCheckSuccess) obj;
        return this.exists == emailCheckSuccess.exists && this.emailVerified == emailCheckSuccess.emailVerified;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so exists true with
        // emailVerified false yields 1237 + 31 × 1231 = 39398.
        return Boolean.hashCode(this.emailVerified) + (Boolean.hashCode(this.exists) * 31);
    }

    @Override
    public final String toString() {
        return "Success(exists=" + this.exists + ", emailVerified=" + this.emailVerified + ")";
    }
}
