package com.selbenor.android.sdk.internal.domain.state

/** Kotlin form of CapturingState.java. */
data object CapturingState : ProcessState() {
    override fun toString(): String = "Capturing"
}
