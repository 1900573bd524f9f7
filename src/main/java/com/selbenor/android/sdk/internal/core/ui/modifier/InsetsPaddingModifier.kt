/*
 * Pads its content horizontally by whatever part of the window insets its ancestors have not
 * already applied, with the same amount on both sides. It reads what ancestors handled through the
 * modifier local and keeps the remainder in snapshot state for measurement. It then passes the
 * union of both on to descendants, so they do not pad again.
 */
package com.selbenor.android.sdk.internal.core.ui.modifier

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.union
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset

internal class InsetsPaddingModifier(
    private val insets: WindowInsets
) : LayoutModifier, ModifierLocalConsumer, ModifierLocalProvider<WindowInsets> {
    /**
     * Both start as the full insets until the first modifier-local update. Because they are
     * snapshot state, a value written in onModifierLocalsUpdated makes a measure pass that read it
     * run again.
     */
    private val excludedInsets = mutableStateOf(insets)
    private val unionInsets = mutableStateOf(insets)

    /**
     * Provides the insets handled so far, including [insets], to descendant modifiers.
     */
    override val key: ProvidableModifierLocal<WindowInsets>
        get() = WindowInsetsModifierLocal
    override val value: WindowInsets
        get() = unionInsets.value

    /**
     * Reads the insets already handled by ancestor modifiers such that only the rest is
     * applied as padding here.
     */
    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        with(scope) {
            val currentInsets = WindowInsetsModifierLocal.current
            // This takes own minus ancestor per side, clamped at zero. For example, an own left of
            // 24 with an ancestor left of 16 leaves 8 to pad here.
            excludedInsets.value = insets.exclude(currentInsets)
            // This takes the maximum per side, so descendants see the largest amount any level
            // above them has handled.
            unionInsets.value = currentInsets.union(insets)
        }
    }

    /**
     * Apply the excess insets as horizontal padding.
     */
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Example: remaining left 16 and right 8 give 16. The child is measured 32 narrower and
        // placed at x = 16, leaving 16 on each side. Vertical insets are ignored, and the height
        // follows the child.
        val leftRight = maxOf(
            excludedInsets.value.getLeft(this, layoutDirection),
            excludedInsets.value.getRight(this, layoutDirection)
        )
        val totalInsets = 2 * leftRight
        val placeable = measurable.measure(constraints.offset(horizontal = -totalInsets))
        return layout(
            constraints.constrainWidth(placeable.width + totalInsets),
            constraints.constrainHeight(placeable.height)
        ) {
            placeable.place(leftRight, 0)
        }
    }

    /**
     * Equality and hash use only the insets, not the state, so two instances built from equal
     * insets compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsPaddingModifier) return false
        return other.insets == insets
    }

    override fun hashCode(): Int {
        return insets.hashCode()
    }
}
