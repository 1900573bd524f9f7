package com.selbenor.android.sdk.internal.domain.state

/** The verification that the payment waits for is running. */
internal object LoadingState : ScreenState()
