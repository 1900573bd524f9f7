package com.selbenor.android.sdk.internal.domain.state

/** Where the payment stands (Kotlin form of ProcessState.java). */
sealed class ProcessState
