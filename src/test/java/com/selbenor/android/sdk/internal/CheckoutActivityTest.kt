package com.selbenor.android.sdk.internal

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.selbenor.android.sdk.SelbenorServers
import com.selbenor.android.sdk.checkout.ui.api.presentCheckout
import com.selbenor.android.sdk.common.api.result.ApiResult
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.jetbrains.skia.EncodedImageFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The checkout as the SDK launches it: presentCheckout starts CheckoutActivity, which shows the order's checkout. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CheckoutActivityTest {
    @get:Rule val servers = SelbenorServers()

    @Test
    fun presentCheckoutOpensTheOrdersCheckout() {
        val app = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val orderId = servers.newOrder().id
        val result = runBlocking { servers.selbenor.presentCheckout(app, orderId) }
        assertTrue("$result", result is ApiResult.Success)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, intent.component!!.className)

        // Robolectric only records the intent, so the activity is built from it here to actually
        // run it.
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider.create(activity)[PaymentViewModel::class]
        val end = System.currentTimeMillis() + 10_000
        var frame = 0L
        // Frame times are in nanoseconds. 50_000_000 ns is 50 ms, which keeps each rendered frame
        // in step with the 50 ms looper idle.
        while (viewModel.uiState.value.paymentMethods.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity.composeScene!!.render(frame++ * 50_000_000L)
            Thread.sleep(20)
        }
        // Twenty more 50 ms frames, one second in all, let the layout settle before the
        // screenshot.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity.composeScene!!.render(frame++ * 50_000_000L)
        }
        assertEquals(orderId, viewModel.uiState.value.orderInfo.order?.id)
        val image = activity.composeScene!!.render(frame * 50_000_000L)
        File("target/start").mkdirs()
        // The PNG is left under target/start for inspection; the test asserts nothing about it.
        File("target/start/checkout-test.png").writeBytes(image.encodeToData(EncodedImageFormat.PNG)!!.bytes)
    }
}
