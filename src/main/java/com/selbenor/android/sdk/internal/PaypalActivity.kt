package com.selbenor.android.sdk.internal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * The PayPal approval: started by the checkout for the result with the "orderId" (PayPal order)
 * and "clientId" extras, opens PayPal's approval page for the order and finishes with RESULT_OK
 * when PayPal returns to the app approved ("selbenor-paypal://approved"), RESULT_CANCELED when
 * the user comes back without approving.
 */
internal class PaypalActivity : Activity() {
    private var paused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderId = intent.getStringExtra("orderId")
        if (orderId.isNullOrBlank()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val approvalUrl = System.getProperty("selbenor.paypal.url", "https://www.paypal.com/checkoutnow")
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("$approvalUrl?token=$orderId&redirect_uri=selbenor-paypal://approved")))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setResult(if (intent?.data?.host == "approved") RESULT_OK else RESULT_CANCELED)
        finish()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // Back from PayPal without its approval redirect
        if (paused && !isFinishing) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }
}
