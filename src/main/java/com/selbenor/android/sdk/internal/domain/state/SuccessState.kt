package com.selbenor.android.sdk.internal.domain.state

/** Kotlin form of SuccessState.java. */
data object SuccessState : ProcessState() {
    override fun toString(): String = "Success"
}
