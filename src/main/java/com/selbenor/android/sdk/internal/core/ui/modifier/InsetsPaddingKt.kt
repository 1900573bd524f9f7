package com.selbenor.android.sdk.internal.core.ui.modifier

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.modifier.modifierLocalOf
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

/**
 * Modifier local holding the window insets already handled by ancestor modifiers.
 * Defaults to empty insets.
 */
internal val WindowInsetsModifierLocal = modifierLocalOf { zeroInsets() }

/**
 * Zero on every side, so the outermost padding modifier sees nothing handled yet and applies its
 * full insets.
 */
private fun zeroInsets() = WindowInsets(0, 0, 0, 0)

/**
 * Applies symmetric horizontal padding: the larger of the left and right parts of [insets]
 * not already handled by an ancestor is used on both sides.
 */
internal fun Modifier.symmetricHorizontalWindowInsetsPadding(insets: WindowInsets): Modifier =
    composed(
        inspectorInfo = if (isDebugInspectorInfoEnabled) {
            SymmetricHorizontalInsetsInspector(insets)
        } else {
            // Inspector data is built only when debug inspection is enabled, so normal builds skip
            // that allocation.
            NoInspectorInfo
        },
        factory = { remember(insets) { InsetsPaddingModifier(insets) } }
    )
