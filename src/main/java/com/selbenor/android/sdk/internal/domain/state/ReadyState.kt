package com.selbenor.android.sdk.internal.domain.state

/** Nothing keeps the payment from being submitted. */
internal object ReadyState : ScreenState()
