package com.selbenor.android.sdk.internal.domain.model.checkout

import android.os.Parcelable
import com.selbenor.android.sdk.checkout.core.internalapi.models.CheckoutParamsDto
import com.selbenor.android.sdk.common.api.models.order.Order
import kotlinx.parcelize.Parcelize

/** What the checkout screen is opened with (the intent's `checkout_config`). */
@Parcelize
internal data class CheckoutConfig(
    val checkoutParams: CheckoutParamsDto?,
    val sdkInstanceName: String,
    val order: Order,
) : Parcelable
