package com.selbenor.android.sdk.internal.domain.state

/** Kotlin form of SubmittingState.java. */
data object SubmittingState : ProcessState() {
    override fun toString(): String = "Submitting"
}
