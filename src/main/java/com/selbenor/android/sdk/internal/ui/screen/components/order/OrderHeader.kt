/*
 * Chooses how the order's item header is shown. With more than one item, it opens a
 * SharedTransitionLayout and an AnimatedContent driven by expanded, which crossfades between
 * ExpandedOrderItems and CollapsedOrderItems. Both the shared-transition scope and the
 * animated-content scope are passed down so matching icons can move between the two states. With
 * one item it shows a single OrderItemComponent, and with none it draws nothing; each click
 * callback goes straight to its child, so the caller owns the expanded state.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.selbenor.android.sdk.common.api.models.order.OrderItem
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder.LocalIndents
import com.selbenor.android.sdk.internal.ui.screen.components.order.item.OrderItemComponent

@Composable
internal fun ColumnScope.OrderHeader(
    items: List<OrderItem>,
    expanded: Boolean,
    onHideItemsClick: () -> Unit,
    onExpandItemsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val itemsCount = items.size

    // Only lists of two or more items get the animated toggle; modifier goes to the
    // SharedTransitionLayout here and to the single item otherwise.
    if (itemsCount > 1) {
        SharedTransitionLayout(modifier = modifier) {
            orderHeaderLayout(expanded, itemsCount, items, onHideItemsClick, onExpandItemsClick, this)
        }
    } else {
        // The first item is re-read only when items changes by equality; an empty list yields
        // null, so nothing is drawn.
        val firstOrderItem = remember(items) { items.firstOrNull() }
        if (firstOrderItem != null) {
            key(firstOrderItem to 0) {
                val indents = LocalIndents.current
                OrderItemComponent(
                    orderItem = firstOrderItem,
                    modifier = modifier.padding(horizontal = indents.x2),
                )
            }
        }
    }
}

@Composable
private fun orderHeaderLayout(
    expanded: Boolean,
    itemsCount: Int,
    items: List<OrderItem>,
    onHideItemsClick: () -> Unit,
    onExpandItemsClick: () -> Unit,
    sharedScope: SharedTransitionScope,
) {
    // The content lambda runs for each state visible during the crossfade, with animatedExpanded
    // telling which one to draw; its receiver is the AnimatedContentScope that the sharedElement
    // calls need.
    AnimatedContent(
        targetState = expanded,
        transitionSpec = { headerTransition() },
        label = "orderHeaderTransition",
    ) { animatedExpanded ->
        animatedHeaderContent(itemsCount, items, onHideItemsClick, sharedScope, onExpandItemsClick, this, animatedExpanded,)
    }
}

/**
 * Both directions use the same transition: the new content fades in while the old one fades out.
 */
private fun AnimatedContentTransitionScope<Boolean>.headerTransition(): ContentTransform =
    fadeIn() togetherWith fadeOut()

@Composable
private fun animatedHeaderContent(
    itemsCount: Int,
    items: List<OrderItem>,
    onHideItemsClick: () -> Unit,
    sharedScope: SharedTransitionScope,
    onExpandItemsClick: () -> Unit,
    animatedScope: AnimatedContentScope,
    animatedExpanded: Boolean,
) {
    // At most three items join the shared icon stack: 5 items give hideCount 3, and 2 items give
    // 2.
    val hideCount = minOf(3, itemsCount)

    if (animatedExpanded) {
        ExpandedOrderItems(
            items,
            hideCount,
            onHideItemsClick,
            sharedScope,
            animatedScope,
        )
    } else {
        // Only the collapsed variant gets x2 horizontal padding here, because ExpandedOrderItems
        // pads each of its items itself.
        val indents = LocalIndents.current
        CollapsedOrderItems(
            items,
            hideCount,
            onExpandItemsClick,
            sharedScope,
            animatedScope,
            modifier = Modifier.padding(horizontal = indents.x2),
        )
    }
}
