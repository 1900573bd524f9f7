/*
 * Pairs a spring spec with an observable tab-position list, initially empty, for the tab row
 * indicator.
 */
package com.selbenor.android.sdk.internal.core.ui.component.tabrow

import androidx.compose.animation.core.SpringSpec
import androidx.compose.runtime.mutableStateOf

internal class TabIndicatorState(override val animationSpec: SpringSpec<Float>) : TabRowScope {
    override val positions = mutableStateOf(listOf<TabPosition>())
}
