package com.selbenor.android.sdk.internal

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutLaunchResult
import com.selbenor.android.sdk.internal.domain.model.checkout.CheckoutConfig

/**
 * The checkout screen: started by [CheckoutLauncher] with the "checkout_config" extra, shows the
 * checkout sheet for the config's order and, when the sheet closes, finishes with the checkout's
 * result (RESULT_OK with the "order_id" extra when paid, RESULT_CANCELED with "error" otherwise).
 */
internal class CheckoutActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val checkoutConfig = intent.getParcelableExtra<CheckoutConfig>("checkout_config")
        if (checkoutConfig == null) {
            finish()
            return
        }
        setContent {
            CheckoutScreenInternal(
                checkoutConfig = checkoutConfig,
                onCheckoutResult = ::finishWith,
            )
        }
    }

    private fun finishWith(result: CheckoutLaunchResult) {
        when (result) {
            is CheckoutLaunchResult.Success -> setResult(RESULT_OK, Intent().putExtra("order_id", result.orderId))
            is CheckoutLaunchResult.Error -> setResult(RESULT_CANCELED, Intent().putExtra("error", result.debugMessage))
            CheckoutLaunchResult.Canceled -> setResult(RESULT_CANCELED)
        }
        finish()
    }
}
