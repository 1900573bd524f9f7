package com.selbenor.android.sdk.internal.core.ui.component.snackbar

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalAccessibilityManager

/** Shows the snackbar of [hostState], fading it in and out, and dismisses it when its time is up. */
@Composable
internal fun SnackbarHost(hostState: SnackbarController, modifier: Modifier = Modifier) {
    val currentSnackbarData = hostState.currentSnackbarData.value
    val accessibilityManager = LocalAccessibilityManager.current
    LaunchedEffect(currentSnackbarData) {
        SnackbarTimeoutCoroutine(currentSnackbarData, accessibilityManager).run()
    }
    Crossfade(targetState = currentSnackbarData, modifier = modifier, label = "snackbar") { data ->
        if (data != null) SnackbarComponent(data)
    }
}
