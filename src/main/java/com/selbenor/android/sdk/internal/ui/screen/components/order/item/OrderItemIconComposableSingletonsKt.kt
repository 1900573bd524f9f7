/*
 * Holds composable lambdas as @JvmField fields of an object. One is a placeholder image slot for
 * an order item's icon. The other is a preview that renders OrderItemIcon for one fixed sample
 * item.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.common.api.models.order.OrderItem

import java.math.BigInteger

/**
 * Each lambda is created once, when the object is loaded, and every caller reuses that same
 * instance. The sample OrderItem is built from positional arguments, so their order must follow
 * OrderItem's constructor.
 */
internal object OrderItemIconComposableSingletonsKt {
    // Placeholder content for the item's web image
    @JvmField
    val placeholderIcon: @Composable BoxScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_order_item_placeholder),
            contentDescription = null
        )
    }

    // Icon rendered for a sample order item
    @JvmField
    val orderItemIconPreview: @Composable () -> Unit = {
        OrderItemIcon(
            orderItem = OrderItem(
                "premium_pack",
                "Premium Game Package",
                "Exclusive content",
                "USD",
                1,
                BigInteger("2599"),
                2,
                null
            )
        )
    }
}
