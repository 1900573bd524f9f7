/*
 * Stateless ProcessState singleton labeled "Form"; equals accepts any FormState, and the constant
 * hash keeps hashing consistent with that.
 */
package com.selbenor.android.sdk.internal.domain.state;

public final class FormState extends ProcessState {

    public final static FormState instance = new FormState();

    @Override
    public String toString() {
        return "Form";
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof FormState;
    }

    @Override
    public int hashCode() {
        return -1760462154;
    }
}
