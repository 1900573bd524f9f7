/*
 * Draws one payment-method tab inside a Material3 Tab that is clipped to a rounded shape and
 * colored by its selected state. A tab counts as selected when its tabType equals the caller's
 * selectedTab, so the caller owns selection and this code stores none. A click goes through
 * onTabClick, which gives haptic feedback and reports the change only for a tab that is not
 * already selected. The label shows Google Pay content for a GooglePay type and the generic
 * icon-and-title content for every other type.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymenttab

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback

import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.state.GooglePay
import com.selbenor.android.sdk.internal.domain.state.PaymentSelection

/**
 * Individual payment method tab with selection feedback and conditional content rendering.
 *
 * Renders payment method within Material3 Tab component with haptic feedback,
 * click handling, and switches between regular payment method content
 * and Google Pay content based on tab type.
 */
@Suppress("LongMethod")
@Composable
internal fun PaymentTabItem(
    tabType: PaymentSelection,
    selectedTab: PaymentSelection?,
    onTabChange: (PaymentSelection) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The composition local is read here, during composition, because the click lambda runs
    // outside composition and cannot read it there.
    val haptic = LocalHapticFeedback.current

    // When selectedTab is null, no tab is selected and every tab renders as unselected.
    val isSelected = tabType == selectedTab

    Tab(
        selected = isSelected,
        onClick = { onTabClick(tabType, selectedTab, haptic, onTabChange) },
        modifier = modifier.clip(Theme.shapes.roundedCorner_x1),
        selectedContentColor = Theme.colorScheme.base.selectedTabContent,
        unselectedContentColor = Theme.colorScheme.base.unselectedTabContent,
        content = {
            PaymentTabLabelContent(
                tabType = tabType,
                selectedTab = selectedTab
            )
        }
    )
}


@Composable
private fun ColumnScope.PaymentTabLabelContent(
    tabType: PaymentSelection,
    selectedTab: PaymentSelection?
) {
    // Only the GooglePay branch gets the current selection; other types get just their own
    // drawable from tabType.icon.
    when (tabType) {
        is GooglePay -> {
            GooglePayTabItemContent(
                tabType = tabType,
                tab = selectedTab
            )
        }

        else -> {
            PaymentTabItemContent(
                tabType = tabType,
                iconRes = tabType.icon,
            )
        }
    }
}


private fun onTabClick(
    type: PaymentSelection,
    selected: PaymentSelection?,
    haptic: HapticFeedback,
    tabChange: (PaymentSelection) -> Unit
) {
    // A tap on the tab that is already selected does nothing: there is no haptic tick and no
    // callback. When nothing is selected, any tap fires both.
    if (type != selected) {
        haptic.performHapticFeedback(HapticFeedbackType.SegmentTick)
        tabChange(type)
    }
}
