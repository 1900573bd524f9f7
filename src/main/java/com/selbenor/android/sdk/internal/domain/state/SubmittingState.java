/*
 * Stateless ProcessState singleton; every SubmittingState object is equal to the others, prints as
 * "Submitting" and returns one hash.
 */
package com.selbenor.android.sdk.internal.domain.state;

public final class SubmittingState extends ProcessState {

    public final static SubmittingState instance = new SubmittingState();

    @Override
    public String toString() {
        return "Submitting";
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof SubmittingState;
    }

    @Override
    public int hashCode() {
        // The fixed value stays consistent with equals.
        return -1220249736;
    }
}
