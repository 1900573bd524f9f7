/*
 * Holds the Order with flags; getting starts true, before any order is set.
 */
package com.selbenor.android.sdk.internal.domain.state

import com.selbenor.android.sdk.common.api.models.order.Order

internal data class OrderState(
    val order: Order? = null,
    val getting: Boolean = true,
    val updating: Boolean = false,
)
