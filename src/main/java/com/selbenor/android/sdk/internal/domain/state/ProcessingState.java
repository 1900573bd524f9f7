/*
 * Stateless ProcessState singleton; any two ProcessingState objects are equal, print as
 * "Processing" and hash to one constant.
 */
package com.selbenor.android.sdk.internal.domain.state;

public final class ProcessingState extends ProcessState {

    public final static ProcessingState instance = new ProcessingState();

    @Override
    public String toString() {
        return "Processing";
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ProcessingState;
    }

    @Override
    public int hashCode() {
        // The constant hash keeps equal instances hashing alike.
        return 1277812613;
    }
}
