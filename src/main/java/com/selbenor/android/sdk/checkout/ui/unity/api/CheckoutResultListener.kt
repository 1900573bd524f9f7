package com.selbenor.android.sdk.checkout.ui.unity.api

/**
 * Listener for checkout result callbacks in Unity
 */
interface CheckoutResultListener {
    /**
     * Called when checkout is successful
     * @param orderId The order ID that was processed
     */
    fun onSuccess(orderId: String)

    /**
     * Called when checkout fails with an error
     * @param errorJson JSON string containing the error information
     */
    fun onError(errorJson: String)
}
