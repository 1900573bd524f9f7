/*
 * A DomainFailure with no fields, so every instance equals every other. hashCode is 5, and
 * toString always reports attempts=5.
 */
package com.selbenor.android.sdk.internal.domain.model;

public final class ConnectionFailedAfterRetries extends DomainFailure {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ConnectionFailedAfterRetries;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(5);
    }

    @Override
    public final String toString() {
        return "ConnectionFailedAfterRetries(attempts=" + 5 + ")";
    }
}
