package com.selbenor.android.sdk.internal.ui.state

import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentEvent

/**
 * One-off checkout events that the checkout screen handles (CheckoutStateCollector).
 */
sealed class CheckoutEvent : PaymentEvent

/** Payment submitted: the sheet shows the processing screen. */
data object ShowProcessScreen : CheckoutEvent()

/** Back to the payment form. */
data object ShowPaymentForm : CheckoutEvent()

/** The payment status changed while processing. */
data object ProcessingEvent : PaymentEvent

/** The payment submission came to an end. */
data object PaymentFinished : PaymentEvent
