package com.selbenor.android.sdk.internal.ui.state

/**
 * State of the PayPal payment: [PaypalStateEmpty] while a PayPal order is being created
 * (the pay button shows its progress), [PaypalStateIdle] otherwise.
 */
sealed interface PaypalState

data object PaypalStateIdle : PaypalState

data object PaypalStateEmpty : PaypalState
