package com.selbenor.android.sdk.internal

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutLaunchResult
import com.selbenor.android.sdk.internal.core.ui.component.snackbar.SnackbarController
import com.selbenor.android.sdk.internal.ui.screen.Screen
import com.selbenor.android.sdk.internal.ui.state.CheckoutEvent
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Observes checkout states and handles their side effects.
 *
 * @param launcher Activity result launcher for Paypal interop.
 * @param viewModel Main VM that exposes checkout state flow and order info.
 * @param screenState Compose-managed current screen of the sheet.
 * @param callbackState State holding result handler lambda from host.
 */
internal suspend fun checkoutStateObserver(
    viewModel: PaymentViewModel,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    scope: CoroutineScope,
    screenState: MutableState<Screen>,
    callbackState: State<(CheckoutLaunchResult) -> Unit>,
    currentJob: MutableState<Job?>,
    snackbarHost: SnackbarController
) {
    // One collector instance handles every event, so currentJob and the other states are shared
    // across events. Events that are not CheckoutEvent are dropped. collect suspends for as long
    // as the flow keeps emitting.
    viewModel
        .events
        .filterIsInstance<CheckoutEvent>()
        .collect(
            CheckoutStateCollector(
                launcher,
                context,
                viewModel,
                scope,
                screenState,
                callbackState,
                currentJob,
                snackbarHost
            )
        )
}
