/*
 * Shows an order item's image, loaded from its imageUrl, in a fixed-size square tile with a
 * rounded background and border. If loading fails, it shows a placeholder drawable tinted with the
 * theme colour. All styling is applied through the modifier chain, and the order of that chain
 * matters.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.common.api.models.order.OrderItem
import com.selbenor.android.sdk.internal.core.ui.component.image.WebImage
import com.selbenor.android.sdk.internal.core.ui.theme.colorScheme
import com.selbenor.android.sdk.internal.core.ui.theme.indents
import com.selbenor.android.sdk.internal.core.ui.theme.shapes

@Composable
internal fun OrderItemIcon(
    orderItem: OrderItem,
    modifier: Modifier = Modifier,
    testTag: String? = null,
    contentDescription: String? = null
) {
    // Background and border each draw with the rounded shape themselves, while clip comes last so
    // that only the image content is clipped to the corners. The same drawable is passed as
    // painter and inside failureContent, where it is tinted with the placeholder colour and has no
    // content description.
    WebImage(
        url = orderItem.imageUrl ?: "",
        contentDescription,
        modifier = modifier
            .size(indents.x6)
            .background(
                color = colorScheme.base.background50,
                shape = shapes.roundedCorner_x1
            )
            .border(
                width = indents.x0_125,
                color = colorScheme.base.border,
                shape = shapes.roundedCorner_x1
            )
            .clip(shapes.roundedCorner_x1),
        painter = painterResource(R.drawable.ic_order_item_placeholder),
        failureContent = { Icon(painterResource(R.drawable.ic_order_item_placeholder), contentDescription = null, tint = colorScheme.base.placeholder) },
    )
}
