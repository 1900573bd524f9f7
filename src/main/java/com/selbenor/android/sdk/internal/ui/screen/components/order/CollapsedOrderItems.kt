/*
 * Renders a tappable row that summarizes an order: up to count item icons stacked with overlapping
 * offsets, then a label with the total number of items and a view-all prompt. Each icon is
 * registered as a shared element under an index-based key in the given transition and visibility
 * scopes, so it can animate with any element that uses the same key. The whole row is one click
 * target that calls onClick.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.common.api.models.order.OrderItem
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.ui.screen.components.order.item.OrderItemIcon

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun CollapsedOrderItems(
    items: List<OrderItem>,
    count: Int,
    onClick: () -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    modifier: Modifier = Modifier
) {
    val shapes = Theme.shapes
    val indents = Theme.indents
    val colorScheme = Theme.colorScheme
    val typography = Theme.typography
    // Remembered so the same interaction source survives recomposition; clickable gets indication
    // = null, so a tap shows no ripple or other visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .clip(shapes.roundedCorner_x1_5)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // take caps the icons at count, and shows every item when count exceeds items.size; a
            // negative count makes take throw. For example, count 3 with five items draws three
            // icons.
            items.take(count).forEachIndexed { index, item ->
                // Earlier icons are stacked above the later ones
                val overlayZIndex = (count - index).toFloat()

                // The key depends only on the position, so an item's shared element follows its
                // index rather than the item itself; the same string also serves as test tag and
                // content description.
                val key = "order_item_icon_$index"

                // With count 3, indices 0, 1 and 2 get z 3, 2 and 1 and start padding 0, x2 and
                // 2·x2, so each icon shifts right and lies beneath the one before it where they
                // overlap.
                OrderItemIcon(
                    orderItem = item,
                    modifier = Modifier
                        .zIndex(overlayZIndex)
                        .padding(start = indents.x2 * index)
                        .let {
                            // sharedElement is an extension inside SharedTransitionScope, hence
                            // the with block. Passing the same z as zIndexInOverlay keeps the
                            // stacking order while the transition is drawn in the overlay.
                            with(sharedTransitionScope) {
                                it.sharedElement(
                                    sharedContentState = rememberSharedContentState(
                                        key = key
                                    ),
                                    animatedVisibilityScope = animatedVisibilityScope,
                                    zIndexInOverlay = overlayZIndex
                                )
                            }
                        },
                    testTag = key,
                    contentDescription = key
                )
            }
        }

        SpacerComponent(height = { this.x1_5 })
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Uses items.size rather than count, so the label reports every item even when fewer
            // icons are drawn.
            Text(
                text = stringResource(R.string.order_items_count, items.size),
                color = colorScheme.base.textColor,
                style = typography.bodyMediumEmphasized,
            )
            // Takes its style from MaterialTheme typography instead of Theme.typography, unlike
            // the count label above.
            Text(
                text = stringResource(R.string.order_view_all),
                color = colorScheme.base.textColor,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
