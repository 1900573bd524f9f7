package com.selbenor.android.sdk.internal.core.ui.component.snackbar

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.runComposeUiTest
import com.selbenor.android.sdk.common.api.models.order.UiMode
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A snackbar shows its text until its time is up, then goes, and its caller learns it was dismissed. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SnackbarHostTest {

    @Test
    fun snackbarIsDismissedAfterItsTime() = runComposeUiTest {
        val controller = SnackbarController()
        var result: SnackbarResult? = null
        // With auto-advance off, time moves only through advanceTimeBy, so the snackbar cannot
        // expire between steps.
        mainClock.autoAdvance = false
        setContent {
            Theme(UiMode.LIGHT) { SnackbarHost(controller) }
            LaunchedEffect(Unit) { result = controller.show(SnackbarMessage("Country changed", SuccessSnackbarStyle)) }
        }
        mainClock.advanceTimeBy(1_000)
        onNodeWithText("Country changed").assertExists()
        // At 1 s the snackbar is shown and show() is still suspended, so no result yet.
        assertEquals(null, result)
        // At 5 s in total it is gone and show() has returned Dismissed, so its time lies between 1
        // and 5 seconds.
        mainClock.advanceTimeBy(4_000)
        onNodeWithText("Country changed").assertDoesNotExist()
        assertEquals(SnackbarResult.Dismissed, result)
    }
}
