package com.selbenor.android.sdk.internal.domain.state

/** Where the payment stands (Kotlin form of ProcessState.java). */
sealed class ProcessState

/** The names the view model's status update gives it. */
internal typealias CheckoutState = ProcessState
internal typealias PaymentState = ProcessState
