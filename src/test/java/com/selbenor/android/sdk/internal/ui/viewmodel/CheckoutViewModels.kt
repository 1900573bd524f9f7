package com.selbenor.android.sdk.internal.ui.viewmodel

import android.os.Looper
import androidx.lifecycle.viewmodel.CreationExtras
import com.selbenor.android.sdk.common.api.Selbenor
import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.internal.domain.model.checkout.CheckoutConfig
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The view model of [order]'s checkout, built by CheckoutViewModelFactory as CheckoutActivity has it built. */
internal fun Selbenor.checkoutViewModel(order: Order): PaymentViewModel = CheckoutViewModelFactory(
    CheckoutConfig(null, config.instanceName, order), RuntimeEnvironment.getApplication(), Locale.US,
).create(PaymentViewModel::class, CreationExtras.Empty)

/** Runs the main looper until [done] holds for the view model's state; fails after 10 s. */
internal fun PaymentViewModel.awaitState(what: String, done: (PaymentUiState) -> Boolean) {
    // The deadline is 10 000 ms of real time from now.
    val end = System.currentTimeMillis() + 10_000
    while (!done(uiState.value)) {
        // On timeout the message names the awaited step and the last state seen.
        assertTrue("timed out waiting for $what: ${uiState.value}", System.currentTimeMillis() < end)
        // Runs main looper tasks due in the next 50 ms, and the sleep lets work on other threads
        // move on before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}
