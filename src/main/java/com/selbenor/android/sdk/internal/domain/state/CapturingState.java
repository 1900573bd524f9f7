/*
 * Stateless ProcessState singleton; every CapturingState object compares equal, prints as
 * "Capturing" and shares one hash code.
 */
package com.selbenor.android.sdk.internal.domain.state;

public final class CapturingState extends ProcessState {

    public final static CapturingState instance = new CapturingState();

    @Override
    public String toString() {
        return "Capturing";
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof CapturingState;
    }

    @Override
    public int hashCode() {
        // The constant hash agrees with equals across instances.
        return -821386287;
    }
}
