package com.selbenor.android.sdk.internal.core.ui.component.tabrow

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.dp
import com.selbenor.android.sdk.common.api.models.order.UiMode
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tabs share the row's width, and the indicator moves under the selected tab. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class TabRowTest {

    @Test
    fun indicatorFollowsTheSelectedTab() = runComposeUiTest {
        // Held in snapshot state, so changing it recomposes the indicator.
        var selected by mutableIntStateOf(0)
        setContent {
            Theme(UiMode.LIGHT) {
                TabRow(
                    containerColor = Color.White,
                    contentColor = Color.Black,
                    modifier = Modifier.width(308.dp),
                    tabs = { listOf("Card", "PayPal", "Pix").forEach { Text(it) } },
                    indicator = { state ->
                        Box(with(state) { Modifier.tabIndicatorOffset(selected) }.fillMaxSize().testTag("indicator"))
                    },
                )
            }
        }
        // 308dp less two 4dp gaps: three tabs of 100dp
        assertEquals(0.dp, onNodeWithText("Card").getBoundsInRoot().left)
        // Pix is the third tab: 2 × 100dp + 2 × 4dp gaps = 208dp.
        assertEquals(208.dp, onNodeWithText("Pix").getBoundsInRoot().left)
        assertEquals(onNodeWithText("Card").getBoundsInRoot().left, onNodeWithTag("indicator").getBoundsInRoot().left)
        // The indicator is exactly as wide as one tab.
        assertEquals(100.dp, onNodeWithTag("indicator").getBoundsInRoot().let { it.right - it.left })
        selected = 2
        // waitForIdle lets the recomposition, and any animation under the auto-advancing clock,
        // finish before the bounds are read.
        waitForIdle()
        assertEquals(208.dp, onNodeWithTag("indicator").getBoundsInRoot().left)
    }
}
