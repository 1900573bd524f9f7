package com.selbenor.android.sdk.internal.ui.viewmodel

import androidx.annotation.StringRes
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutLaunchResult
import com.selbenor.android.sdk.internal.ui.screen.Screen

/**
 * Events the payment view model sends to the checkout screen.
 */
interface PaymentEvent {
    /** Hide the sheet. */
    data object CloseRequest : PaymentEvent

    /** Show [screen]. */
    data class SetScreen(val screen: Screen) : PaymentEvent

    /** Hand [result] back to the caller. */
    data class ReturnResult(val result: CheckoutLaunchResult) : PaymentEvent

    /** Open [url] outside the sheet. */
    data class OpenExternalUrl(val url: String) : PaymentEvent

    /** Show the snackbar with the text [messageRes]. */
    data class ShowSnackbar(@StringRes val messageRes: Int) : PaymentEvent
}
