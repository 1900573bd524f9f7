package com.selbenor.android.sdk.internal.domain.state

/** Kotlin form of ProcessingState.java. */
data object ProcessingState : ProcessState() {
    override fun toString(): String = "Processing"
}
