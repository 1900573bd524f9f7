/*
 * Holds one shared composable lambda that draws a BlinkingCursor and runs inside an
 * AnimatedVisibilityScope.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.code

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.selbenor.android.sdk.internal.core.ui.component.cursor.BlinkingCursor

internal val cursorLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    BlinkingCursor()
}
