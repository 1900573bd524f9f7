package com.selbenor.android.sdk.internal.core.ui.component.tabrow

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** What a [TabRow] indicator can read: the tabs' positions, to follow the selected one. */
interface TabRowScope {
    val positions: MutableState<List<TabPosition>>
    val animationSpec: SpringSpec<Float>

    /** Sizes and moves the indicator to the tab at [selectedTabIndex], animating the change. */
    fun Modifier.tabIndicatorOffset(selectedTabIndex: Int): Modifier = composed {
        val position = positions.value.getOrNull(selectedTabIndex) ?: return@composed Modifier
        val spec = spring<Dp>(animationSpec.dampingRatio, animationSpec.stiffness)
        val left by animateDpAsState(position.left, spec, label = "tabIndicatorLeft")
        val width by animateDpAsState(position.width, spec, label = "tabIndicatorWidth")
        Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = left)
            .width(width)
    }
}

/** The indicator of a [TabRow] that is given none: a thin line along its bottom. */
@Composable
internal fun defaultIndicator(state: TabIndicatorState) {
    Box(
        Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.BottomStart)
            .fillMaxWidth()
            .height(1.dp)
            .background(LocalContentColor.current.copy(alpha = 0.12f))
    )
}
