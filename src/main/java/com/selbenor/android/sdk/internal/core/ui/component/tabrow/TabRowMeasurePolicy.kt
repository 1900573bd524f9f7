/*
 * Expects two content slots, tabs first and indicator second. It splits the row width into equal
 * tab slots and measures and places the tabs. It then publishes their positions to the shared
 * TabIndicatorState for the indicator modifier to read, and measures the indicator at the row's
 * full size behind them.
 */
package com.selbenor.android.sdk.internal.core.ui.component.tabrow

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Lays the tabs out side by side in equal widths, [tabSpacing] apart, records their positions in
 * [state], and places the indicator behind them over the whole row.
 */
internal class TabRowMeasurePolicy(
    private val state: TabIndicatorState,
    private val tabSpacing: Dp,
) : MultiContentMeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<List<Measurable>>,
        constraints: Constraints,
    ): MeasureResult {
        // List destructuring needs at least two slots; a list with fewer elements throws at
        // measure time.
        val (tabs, indicator) = measurables
        val width = constraints.maxWidth
        val spacing = tabSpacing.roundToPx()
        // Example: a width of 300px, 12px spacing and three tabs give (300 - 24) / 3 = 92px each.
        // Integer division drops any remainder, and widths too narrow for the spacing clamp to 0.
        val tabWidth = if (tabs.isEmpty()) 0 else ((width - spacing * (tabs.size - 1)) / tabs.size).coerceAtLeast(0)
        val tabPlaceables = tabs.map {
            it.measure(constraints.copy(minWidth = tabWidth, maxWidth = tabWidth, minHeight = 0))
        }
        // The row is as tall as its tallest tab, clamped into the incoming constraints; with no
        // tabs the height is 0 before clamping.
        val height = (tabPlaceables.maxOfOrNull { it.height } ?: 0).coerceIn(constraints.minHeight, constraints.maxHeight)
        val positions = tabPlaceables.mapIndexed { index, placeable ->
            TabPosition(((tabWidth + spacing) * index).toDp(), tabWidth.toDp(), placeable.width.toDp())
        }
        // Writes only when the positions change, so an unchanged layout does not invalidate
        // readers of the state.
        if (state.positions.value != positions) state.positions.value = positions
        // The indicator gets the row's exact size, so its modifier can align within the whole row.
        val indicatorPlaceables = indicator.map { it.measure(Constraints.fixed(width, height)) }
        return layout(width, height) {
            indicatorPlaceables.forEach { it.placeRelative(0, 0) }
            // Tab i starts at (tabWidth + spacing) * i, matching the left recorded in its
            // TabPosition; in the example above the second tab starts at 104px.
            tabPlaceables.forEachIndexed { index, placeable -> placeable.placeRelative((tabWidth + spacing) * index, 0) }
        }
    }
}
