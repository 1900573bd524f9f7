/*
 * Lays out a row of tabs inside a surface, with an indicator drawn over them. TabRow only forwards
 * to TabRowImpl, which creates one TabIndicatorState and hands that same object both to the
 * indicator lambda and to the measure policy.
 */
package com.selbenor.android.sdk.internal.core.ui.component.tabrow

import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

@Composable
internal fun TabRow(
    containerColor: Color,
    contentColor: Color,
    tabs: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    indicator: @Composable (TabIndicatorState) -> Unit = @Composable { tabRowIndicatorState -> defaultIndicator(tabRowIndicatorState) }
) {
    TabRowImpl(
        containerColor,
        contentColor,
        indicator,
        tabs,
        modifier
    )
}

@Composable
private fun TabRowImpl(
    containerColor: Color,
    contentColor: Color,
    indicator: @Composable (TabIndicatorState) -> Unit,
    tabs: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.selectableGroup(),
        color = containerColor,
        contentColor = contentColor
    ) {
        // A new spec is built on every recomposition, but only the first one reaches the
        // remembered state below.
        val animationSpec = spring<Float>(dampingRatio = 0.8f, stiffness = 380f)
        // Remembered without keys, so the state and its position list survive recomposition.
        val indicatorState = remember { TabIndicatorState(animationSpec) }
        // Keys the measure policy, which is rebuilt only when this theme value changes.
        val tabSpacing = Theme.indents.tabSpacing
        // The tabs and the indicator are measured as two separate content groups
        Layout(
            modifier = Modifier.fillMaxWidth(),
            contents = listOf(tabs, { indicator(indicatorState) }),
            measurePolicy = remember(tabSpacing) { TabRowMeasurePolicy(indicatorState, tabSpacing) }
        )
    }
}
