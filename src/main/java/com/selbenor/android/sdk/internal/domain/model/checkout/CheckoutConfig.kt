package com.selbenor.android.sdk.internal.domain.model.checkout

import android.os.Parcelable
import com.selbenor.android.sdk.checkout.core.internalapi.models.CheckoutParamsDto
import com.selbenor.android.sdk.common.api.models.order.Order
import kotlinx.parcelize.Parcelize

/**
 * What the checkout activity is started with: the order, the caller's checkout parameters
 * (null for an existing order) and the name of the SDK instance that made it.
 */
@Parcelize
internal data class CheckoutConfig(
    val checkoutParams: CheckoutParamsDto?,
    val order: Order,
    val sdkInstanceName: String,
) : Parcelable
