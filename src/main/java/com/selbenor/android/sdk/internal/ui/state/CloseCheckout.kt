/*
 * Event carrying the ProcessState to report when checkout closes.
 */
package com.selbenor.android.sdk.internal.ui.state

import com.selbenor.android.sdk.internal.domain.state.ProcessState

data class CloseCheckout(val paymentState: ProcessState) : CheckoutEvent()
