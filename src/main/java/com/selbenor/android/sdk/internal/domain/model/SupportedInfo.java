/*
 * Immutable wrapper around one flag, equal to another SupportedInfo exactly when the two flags
 * match.
 */
package com.selbenor.android.sdk.internal.domain.model;

public final class SupportedInfo {
    public final boolean isSupported;

    public SupportedInfo(boolean isSupported) {
        this.isSupported = isSupported;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof SupportedInfo) && this.isSupported == ((SupportedInfo) obj).isSupported);
    }

    @Override
    public final int hashCode() {
        // Same as the flag's Boolean hash: 1231 when supported and 1237 when not.
        return Boolean.hashCode(this.isSupported);
    }

    @Override
    public final String toString() {
        return "SupportedInfo(isSupported=" + this.isSupported + ")";
    }
}
