/*
 * Immutable UserState value recording whether the email is verified; two instances are equal
 * exactly when their flags match.
 */
package com.selbenor.android.sdk.internal.domain.state;

public final class UserExists extends UserState {
    public final boolean emailVerified;

    public UserExists(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    @Override
    public String toString() {
        return "UserExists(emailVerified=" + emailVerified + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // The instanceof test rejects null and any other UserState subclass.
        if (!(other instanceof UserExists)) return false;

        UserExists otherExists = (UserExists) other;
        return emailVerified == otherExists.emailVerified;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode returns 1231 or 1237, so equal instances share a hash.
        return Boolean.hashCode(emailVerified);
    }
}
