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
import com.selbenor.android.sdk.internal.core.ui.theme.getColorScheme
import com.selbenor.android.sdk.internal.core.ui.theme.getIndents
import com.selbenor.android.sdk.internal.core.ui.theme.getShapes

@Composable
internal fun OrderItemIcon(
    orderItem: OrderItem,
    modifier: Modifier = Modifier,
    testTag: String? = null,
    contentDescription: String? = null
) {
    WebImage(
        url = orderItem.imageUrl ?: "",
        null,
        modifier = modifier
            .size(getIndents().x6)
            .background(
                color = getColorScheme().calculateUseCase.x5_6,
                shape = getShapes().e
            )
            .border(
                width = getIndents().x0_125,
                color = getColorScheme().calculateUseCase.x6,
                shape = getShapes().e
            )
            .clip(getShapes().e),
        placeholderDrawable = painterResource(R.drawable.ic_order_item_placeholder),
        placeholderIcon = { Icon(it, contentDescription = null, tint = getColorScheme().calculateUseCase.x7) },
        testTag = testTag,
        contentDescription = contentDescription
    )
}
