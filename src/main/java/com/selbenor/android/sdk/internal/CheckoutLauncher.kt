/*
 * Turns checkout requests into a running CheckoutActivity by first getting an order from the
 * Selbenor orders API and then passing that order in an Intent extra. launchCheckout and
 * launchCheckoutResult follow the same path: resolve a player ID, create the order, build a
 * CheckoutConfig and start the activity. They differ only in whether they report a
 * CheckoutLaunchResult or an ApiResult. launchCheckoutForOrderId skips creation and fetches an
 * existing order instead. All three suspend while the orders call runs, so the activity only
 * starts with an order the server has already returned.
 */
package com.selbenor.android.sdk.internal

import android.content.Context
import android.content.Intent
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutLaunchResult
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutParams
import com.selbenor.android.sdk.checkout.core.internalapi.mapper.toCreateOrderItem
import com.selbenor.android.sdk.checkout.core.internalapi.mapper.toCheckoutParamsDto
import com.selbenor.android.sdk.checkout.core.internalapi.mapper.toCreateRedirectSettings
import com.selbenor.android.sdk.checkout.core.internalapi.mapper.toCreateUiSettings
import com.selbenor.android.sdk.common.api.Selbenor
import com.selbenor.android.sdk.common.api.models.order.CreateOrder
import com.selbenor.android.sdk.common.api.result.ApiError
import com.selbenor.android.sdk.common.api.result.ApiResult
import com.selbenor.android.sdk.common.internalapi.SelbenorRegistry
import com.selbenor.android.sdk.internal.domain.model.checkout.CheckoutConfig

internal object CheckoutLauncher {

/**
 * Reports failures as CheckoutLaunchResult.Error with a message string, so callers get text rather
 * than a typed ApiError.
 */
internal suspend fun launchCheckout(selbenor: Selbenor, context: Context, params: CheckoutParams): CheckoutLaunchResult {
    // An explicit playerId in params wins; otherwise the one stored in the registry under this
    // instance's name is used. If both are null, the function returns before any network request
    // is made.
    val resolvedPlayerId = params.playerId
        ?: SelbenorRegistry.get(selbenor.config.instanceName).playerId
        ?: return CheckoutLaunchResult.Error("Player ID not set. Call Selbenor.setPlayerId() first.")

    return when (
        val res = selbenor.orders.create(
            CreateOrder(
                playerId = resolvedPlayerId,
                items = params.items.map { it.toCreateOrderItem() },
                metadata = params.metadata,
                priceTemplateId = params.priceTemplateId,
                backToGameUrl = "selbenor-browser-redirect://${context.applicationContext.applicationContext.packageName}",
                locale = params.locale,
                redirectSettings = params.redirectSettings?.toCreateRedirectSettings(),
                uiSettings = params.uiSettings?.toCreateUiSettings()
            )
        )
    ) {
        is ApiResult.Success -> {
            // Any exception from building the config or starting the activity becomes an error
            // result instead of propagating. By this point the order has already been created on
            // the server.
            try {
                // Launch Activity directly with the created order
                val checkoutConfig =
                    CheckoutConfig(
                        checkoutParams = params.toCheckoutParamsDto(),
                        order = res.value,
                        sdkInstanceName = selbenor.config.instanceName
                    )
                // CheckoutActivity receives the config under the "checkout_config" extra, so
                // CheckoutConfig must be a type that putExtra accepts.
                val intent = Intent(context, CheckoutActivity::class.java).apply {
                    putExtra("checkout_config", checkoutConfig)
                }
                context.startActivity(intent)
                // Success carries the new order's ID, so the caller can track the order apart from
                // the UI.
                CheckoutLaunchResult.Success(res.value.id)
            } catch (e: Exception) {
                CheckoutLaunchResult.Error("Failed to launch checkout UI: ${e.message}")
            }
        }
        is ApiResult.Failure -> CheckoutLaunchResult.Error("Order creation failed: ${res.error}")
    }
}

/**
 * Follows the same flow as launchCheckout but keeps failures typed. A missing player yields
 * PlayerIdNotSet, order-creation errors pass through unchanged, and launch exceptions are wrapped
 * in ApiError.Unknown.
 */
internal suspend fun launchCheckoutResult(
    selbenor: Selbenor,
    context: Context,
    params: CheckoutParams
): ApiResult<String> {
    val resolvedPlayerId = params.playerId
        ?: SelbenorRegistry.get(selbenor.config.instanceName).playerId
        ?: return ApiResult.Failure(ApiError.PlayerIdNotSet)

    return when (
        val res = selbenor.orders.create(
            CreateOrder(
                playerId = resolvedPlayerId,
                items = params.items.map { it.toCreateOrderItem() },
                metadata = params.metadata,
                priceTemplateId = params.priceTemplateId,
                backToGameUrl = "selbenor-browser-redirect://${context.applicationContext.applicationContext.packageName}",
                locale = params.locale,
                redirectSettings = params.redirectSettings?.toCreateRedirectSettings(),
                uiSettings = params.uiSettings?.toCreateUiSettings()
            )
        )
    ) {
        is ApiResult.Success -> {
            try {
                // Launch Activity directly with the created order
                val checkoutConfig =
                    CheckoutConfig(
                        checkoutParams = params.toCheckoutParamsDto(),
                        order = res.value,
                        sdkInstanceName = selbenor.config.instanceName
                    )
                val intent = Intent(context, CheckoutActivity::class.java).apply {
                    putExtra("checkout_config", checkoutConfig)
                }
                context.startActivity(intent)
                ApiResult.Success(res.value.id)
            } catch (e: Exception) {
                ApiResult.Failure(ApiError.Unknown("Failed to launch checkout UI: ${e.message}"))
            }
        }
        is ApiResult.Failure -> ApiResult.Failure(res.error)
    }
}

internal suspend fun launchCheckoutForOrderId(
    selbenor: Selbenor,
    context: Context,
    orderId: String
): ApiResult<String> {
    // Blank IDs, including whitespace-only ones, are rejected locally with BadRequest, so no
    // request is sent.
    if (orderId.isBlank()) return ApiResult.Failure(ApiError.BadRequest("Order ID cannot be blank"))

    // Fetch errors are returned unchanged, and no order is created on this path.
    return when (val fetched = selbenor.orders.get(orderId = orderId)) {
        is ApiResult.Success -> {
            // checkoutParams is null here because the order was not built from params in this
            // call. The config carries only the fetched order and the instance name.
            try {
                // Launch Activity directly with existing order (no order recreation)
                val checkoutConfig =
                    CheckoutConfig(
                        checkoutParams = null, // No checkout params for existing order
                        order = fetched.value,
                        sdkInstanceName = selbenor.config.instanceName
                    )
                val intent = Intent(context, CheckoutActivity::class.java).apply {
                    putExtra("checkout_config", checkoutConfig)
                }
                context.startActivity(intent)
                ApiResult.Success(fetched.value.id)
            } catch (e: Exception) {
                ApiResult.Failure(ApiError.Unknown("Failed to present checkout UI: ${e.message}"))
            }
        }
        is ApiResult.Failure -> ApiResult.Failure(fetched.error)
    }
}
}
