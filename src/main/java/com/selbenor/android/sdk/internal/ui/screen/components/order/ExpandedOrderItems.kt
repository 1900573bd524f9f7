/*
 * Lays out the expanded list of order items, followed by a hide button aligned to the end. The
 * first hideCount items are drawn as an icon-plus-content row, and each icon is registered as a
 * shared element under the key order_item_icon_<index>. That lets an element with the same key in
 * the given SharedTransitionScope and AnimatedVisibilityScope animate into or out of it. The
 * remaining items use the plain OrderItemComponent, and onHideClick is passed unchanged to the
 * button.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.selbenor.android.sdk.common.api.models.order.OrderItem
import com.selbenor.android.sdk.internal.core.ui.component.button.TextButton
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.colorScheme
import com.selbenor.android.sdk.internal.core.ui.theme.indents
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder.LocalIndents
import com.selbenor.android.sdk.internal.ui.screen.components.order.item.OrderItemComponent
import com.selbenor.android.sdk.internal.ui.screen.components.order.item.OrderItemContent
import com.selbenor.android.sdk.internal.ui.screen.components.order.item.OrderItemIcon

/**
 * A hideCount at or above items.size puts every item in the shared-element row, while zero or
 * below puts none there, so all items fall through to OrderItemComponent.
 */
@Composable
internal fun ExpandedOrderItems(
    items: List<OrderItem>,
    hideCount: Int,
    onHideClick: () -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Keying on the pair of item and index gives each position its own composition identity,
        // so two equal items at different positions stay distinct, and an item that moves to
        // another index starts a new group instead of reusing its old one.
        items.forEachIndexed { index, item ->
            key(item to index) {
                if (index < hideCount) {
                    // sharedElement and rememberSharedContentState are members of
                    // SharedTransitionScope, so the row has to be built inside it.
                    with(sharedTransitionScope) {
                        Row(
                            modifier = Modifier
                                .padding(vertical = LocalIndents.current.x0_25, horizontal = 0.dp)
                                .padding(horizontal = LocalIndents.current.x2, vertical = 0.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Hide order items into top order item icon
                            val zIndex = (hideCount - index).toFloat()
                            // The index-based key must equal the key of the counterpart shared
                            // element for the two icons to be paired during the transition, and it
                            // also serves as the test tag.
                            val key = "order_item_icon_$index"

                            // The zIndex is applied both in normal layout and in the transition
                            // overlay, so earlier items stack above later ones: with hideCount 3,
                            // items 0, 1 and 2 get 3, 2 and 1.
                            OrderItemIcon(
                                orderItem = item,
                                modifier = Modifier
                                    .zIndex(zIndex)
                                    .sharedElement(
                                        sharedContentState = rememberSharedContentState(key),
                                        animatedVisibilityScope = animatedVisibilityScope,
                                        zIndexInOverlay = zIndex,
                                    ),
                                testTag = key,
                            )

                            // The gap between icon and content comes from the theme's x1_5 indent.
                            SpacerComponent { x1_5 }

                            OrderItemContent(
                                orderItem = item,
                            )
                        }
                    }
                } else {
                    // Hidden order items
                    OrderItemComponent(
                        orderItem = item,
                        modifier = Modifier.padding(horizontal = LocalIndents.current.x2),
                    )
                }
            }
        }

        // Hide button
        TextButton(
            onClick = onHideClick,
            label = stringResource(com.selbenor.android.sdk.checkout.ui.R.string.order_hide),
            modifier = Modifier.align(Alignment.End),
            color = colorScheme.base.textButton,
            contentPadding = indents.let {
                // Compact button padding from the current theme indents: x1_5 at the start and
                // end, x0_25 at the top and bottom.
                PaddingValues(
                    start = it.x1_5,
                    top = it.x0_25,
                    end = it.x1_5,
                    bottom = it.x0_25,
                )
            },
        )
    }
}
