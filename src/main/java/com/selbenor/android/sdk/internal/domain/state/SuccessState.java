/*
 * Stateless ProcessState singleton; every SuccessState object compares equal, prints as "Success"
 * and shares one hash code.
 */
package com.selbenor.android.sdk.internal.domain.state;

public final class SuccessState extends ProcessState {

    public final static SuccessState instance = new SuccessState();

    @Override
    public String toString() {
        return "Success";
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof SuccessState;
    }

    @Override
    public int hashCode() {
        // The constant hash matches equals.
        return -1272007471;
    }
}
