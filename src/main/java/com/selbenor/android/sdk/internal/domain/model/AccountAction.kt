package com.selbenor.android.sdk.internal.domain.model

// Kotlin form of AccountAction.java (left out of the build): the payment methods of an order, or a failure.
sealed interface AccountAction
