/*
 * Event starting the PayPal flow with an order id and client id.
 */
package com.selbenor.android.sdk.internal.ui.state

data class OpenPaypalFlow(
    val paymentSystemOrderId: String,
    val clientId: String,
) : CheckoutEvent()
