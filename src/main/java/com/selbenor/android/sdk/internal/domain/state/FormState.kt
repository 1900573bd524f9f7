package com.selbenor.android.sdk.internal.domain.state

/** Kotlin form of FormState.java. */
data object FormState : ProcessState() {
    override fun toString(): String = "Form"
}
