package com.selbenor.android.sdk.internal.domain.model

internal class DefaultFailureState : EmailCheckResult {
    // Every instance carries the same PaymentError, so all instances are equal
    override fun equals(other: Any?): Boolean {
        return this === other || other is DefaultFailureState
    }

    override fun hashCode(): Int {
        // Same value as DefaultFailure, yet the two types never compare equal.
        return -854293691
    }

    override fun toString(): String {
        return "Failure(error=" + PaymentError + ")"
    }
}
