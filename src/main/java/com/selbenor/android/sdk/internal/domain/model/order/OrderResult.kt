package com.selbenor.android.sdk.internal.domain.model.order

import com.selbenor.android.sdk.common.api.models.order.Order

// The order after a country change, or the change failed
internal data class Success(val order: Order) : OrderType

internal class Failure : OrderType {
    override fun equals(other: Any?): Boolean = other is Failure
    override fun hashCode(): Int = 0
    override fun toString(): String = "Failure"
}
