/*
 * Draws a row of payment tabs inside a bordered frame, with an indicator behind the selected tab.
 * PaymentTabBar works out the selected position, then passes the tab list to TabItems and the
 * position to TabIndicator, which TabRow composes as its tabs and indicator slots. Selection
 * changes leave only through onTabChange, and this code keeps no state of its own.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymenttab

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selbenor.android.sdk.internal.core.ui.component.tabrow.TabRow
import com.selbenor.android.sdk.internal.core.ui.component.tabrow.TabRowScope
import com.selbenor.android.sdk.internal.core.ui.theme.colorScheme
import com.selbenor.android.sdk.internal.core.ui.theme.indents
import com.selbenor.android.sdk.internal.core.ui.theme.shapes
import com.selbenor.android.sdk.internal.domain.state.PaymentSelection

@Composable
fun PaymentTabBar(
    paymentTabs: List<PaymentSelection>,
    selectedTab: PaymentSelection?,
    onTabChange: (PaymentSelection) -> Unit,
    modifier: Modifier = Modifier,
) {
    // indexOf returns -1 when selectedTab is null or not in the list, so the indicator falls back
    // to the first tab; for example, a null selection with three tabs gives 0.
    val selectedIndex = paymentTabs.indexOf(selectedTab).coerceAtLeast(0)
    val indents = indents
    val shapes = shapes
    TabRow(
        containerColor = Color.Transparent,
        contentColor = colorScheme.base.tabRowContentColor,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = indents.tabHorizontal)
            .border(
                width = indents.borderWidth,
                color = MaterialTheme.colorScheme.outline,
                shape = shapes.roundedCorner_x1_5,
            )
            .padding(indents.tabPadding),
        tabs = { TabItems(paymentTabs, selectedTab, onTabChange) },
        indicator = { TabIndicator(selectedIndex, it) },
    )
}

@Composable
fun TabIndicator(
    selectedTabIndex: Int,
    tabRowScope: TabRowScope,
) {
    val indicatorColor = colorScheme.base.indicatorColor
    val shape = shapes.roundedCorner_x1
    Box(
        modifier = with(tabRowScope) {
            Modifier
                .tabIndicatorOffset(selectedTabIndex)
                .fillMaxSize()
                .background(color = indicatorColor, shape = shape)
        },
    )
}

@Composable
fun TabItems(
    paymentTabs: List<PaymentSelection>,
    selectedTab: PaymentSelection?,
    onTabChange: (PaymentSelection) -> Unit,
) {
    // Items are emitted in list order, which keeps each tab's position in line with the index the
    // indicator uses.
    paymentTabs.forEach { tab ->
        PaymentTabItem(tab, selectedTab, onTabChange)
    }
}
