package com.selbenor.android.sdk.checkout.ui.unity.api

import android.app.Activity
import com.selbenor.android.sdk.checkout.core.api.callbacks.LaunchCheckoutCallback
import com.selbenor.android.sdk.checkout.core.internalapi.mapper.toCheckoutParams
import com.selbenor.android.sdk.checkout.core.internalapi.models.CheckoutParamsDto
import com.selbenor.android.sdk.checkout.ui.api.presentCheckoutAsync
import com.selbenor.android.sdk.checkout.ui.api.startCheckoutAsync
import com.selbenor.android.sdk.checkout.ui.unity.internalapi.SelbenorConfigDto
import com.selbenor.android.sdk.checkout.ui.unity.internalapi.ApiErrorDto
import com.selbenor.android.sdk.checkout.ui.unity.internalapi.ValidationErrorDetailDto
import com.selbenor.android.sdk.common.api.Selbenor
import com.selbenor.android.sdk.common.api.models.SelbenorConfig
import com.selbenor.android.sdk.common.api.result.ApiError
import com.selbenor.android.sdk.common.internalapi.Selbenor
import com.selbenor.android.sdk.common.internalapi.serializer.JsonProvider
import com.selbenor.android.sdk.logging.api.Logger

/**
 * Unity bridge for Selbenor SDK checkout functionality.
 *
 * This class manages an Selbenor SDK instance and provides JSON-based communication
 * with Unity through string parameters and callbacks.
 *
 * Usage:
 * ```kotlin
 * val bridge = SelbenorUnity(activity, configJson)
 * bridge.setPlayerId("player123")
 * bridge.startCheckout(activity, checkoutParamsJson)
 * ```
 *
 * @param activity Android Activity context
 * @param selbenorConfigJson JSON string containing SelbenorConfig parameters
 * @param logger Optional logger for debugging
 */
@Suppress("unused")
class SelbenorUnity @JvmOverloads constructor(
    activity: Activity,
    selbenorConfigJson: String,
    logger: Logger? = null,
) {
    /**
     * Volatile so that a listener set or cleared on one thread is seen when results are delivered
     * from the instance's coroutine scope.
     */
    @Volatile
    private var checkoutResultListener: CheckoutResultListener? = null

    /**
     * Volatile because dispose may null it while another thread starts a checkout. Readers take
     * one snapshot into a local before use.
     */
    @Volatile
    private var selbenorInstance: Selbenor? = null

    init {
        // Malformed config JSON throws out of the constructor, so no bridge is created.
        val config = JsonProvider.json.decodeFromString<SelbenorConfigDto>(selbenorConfigJson)

        // Only the application context goes into the config, so the instance does not keep the
        // Activity.
        val configBuilder =
            SelbenorConfig.Builder(activity.applicationContext.applicationContext, config.apiKey)
                .logLevel(config.logLevel)

        logger?.let {
            configBuilder.logger(it)
        }

        // The async checkout calls look up their coroutine scope in SelbenorRegistry by this
        // instance name.
        selbenorInstance =
            Selbenor(
                configBuilder
                    .instanceName(config.instanceName)
                    .build(),
            )
    }

    /**
     * Sets the listener for checkout result callbacks.
     *
     * @param listener The listener to receive checkout results.
     */
    fun addCheckoutResultListener(listener: CheckoutResultListener) {
        this.checkoutResultListener = listener
    }

    /**
     * Sets the player ID.
     *
     * @param playerId The player ID to set
     */
    fun setPlayerId(playerId: String) {
        // Unlike the checkout methods, a missing instance here throws to the caller instead of
        // reporting through the listener.
        selbenorInstance?.setPlayerId(playerId)
            ?: throw IllegalArgumentException("Selbenor instance is not initialized")
    }

    /**
     * Clears the current player ID.
     */
    fun clearPlayerId() {
        selbenorInstance?.clearPlayerId()
            ?: throw IllegalArgumentException("Selbenor instance is not initialized")
    }

    /**
     * Starts the checkout process.
     *
     * @param activity The activity context for the checkout UI
     * @param checkoutParamsJson JSON string containing checkout parameters
     */
    fun startCheckout(
        activity: Activity,
        checkoutParamsJson: String,
    ) {
        // Read once so that a dispose between the null check and the call cannot make it null.
        val selbenor = selbenorInstance
        if (selbenor == null) {
            sendErrorToUnity(ApiError.Unknown("Selbenor instance is not initialized"))
            return
        }

        // The try covers decoding, mapping and the launch call, and any exception there goes to
        // the listener as Unknown with its message. Failures of the checkout itself arrive later
        // through the callback.
        try {
            val checkoutParams = JsonProvider.json.decodeFromString<CheckoutParamsDto>(checkoutParamsJson)
            selbenor.startCheckoutAsync(
                activity,
                checkoutParams.toCheckoutParams(),
                createLaunchCheckoutCallback(),
            )
        } catch (e: Exception) {
            sendErrorToUnity(ApiError.Unknown("Invalid checkout parameters: ${e.message}"))
        }
    }

    /**
     * Presents checkout for an order.
     *
     * @param activity The activity context for the checkout UI
     * @param orderId The order ID to present checkout for
     */
    fun presentCheckout(
        activity: Activity,
        orderId: String,
    ) {
        val selbenor = selbenorInstance
        if (selbenor == null) {
            sendErrorToUnity(ApiError.Unknown("Selbenor instance is not initialized"))
            return
        }

        // Empty or whitespace-only IDs are rejected before any checkout call.
        if (orderId.isBlank()) {
            sendErrorToUnity(ApiError.BadRequest("Order ID cannot be blank"))
            return
        }

        selbenor.presentCheckoutAsync(activity, orderId, createLaunchCheckoutCallback())
    }

    /**
     * Clears the checkout result listener.
     */
    fun removeCheckoutResultListener() {
        this.checkoutResultListener = null
    }

    /**
     * Disposes of the Selbenor instance and releases resources.
     * Should be called when the bridge is no longer needed.
     */
    fun dispose() {
        // After this, setPlayerId and clearPlayerId throw, and the checkout methods report "not
        // initialized" to the listener. Results of checkouts already launched still reach the
        // listener, but exceptions from it are no longer logged, since the logger is reached
        // through the instance.
        selbenorInstance?.dispose()
        selbenorInstance = null
    }

    /**
     * Creates a LaunchCheckoutCallback that forwards results to Unity.
     */
    private fun createLaunchCheckoutCallback(): LaunchCheckoutCallback {
        return object : LaunchCheckoutCallback {
            override fun onSuccess(orderId: String) {
                sendSuccessToUnity(orderId)
            }

            override fun onError(error: ApiError) {
                sendErrorToUnity(error)
            }
        }
    }

    /**
     * Sends the order ID of a successful checkout to Unity.
     */
    private fun sendSuccessToUnity(orderId: String) {
        try {
            // The listener is read at delivery time. A result goes to whichever listener is set
            // then, and is dropped if none is.
            checkoutResultListener?.onSuccess(orderId)
        } catch (e: Exception) {
            // Log internal errors but don't propagate to Unity
            selbenorInstance?.config?.logger?.e(
                "Unity bridge: failed to send success callback to Unity - ${e.message}",
                throwable = e,
            )
        }
    }

    /**
     * Sends error result to Unity as JSON.
     */
    private fun sendErrorToUnity(error: ApiError) {
        // The when is an expression, so it must cover every ApiError subtype, and a new subtype
        // fails to compile until it is mapped here. The type strings are what Unity receives in
        // errorJson, so renaming one changes that contract. Only server errors carry a code, and
        // only validation errors carry validationErrors.
        val errorDto =
            when (error) {
                is ApiError.Server ->
                    ApiErrorDto(
                        type = "server",
                        debugMessage = error.debugMessage,
                        code = error.code,
                    )
                is ApiError.Validation ->
                    ApiErrorDto(
                        type = "validation",
                        debugMessage = error.debugMessage,
                        validationErrors =
                            error.errors.map { detail ->
                                ValidationErrorDetailDto(
                                    location = detail.location,
                                    message = detail.message,
                                    type = detail.type,
                                )
                            },
                    )
                is ApiError.Network ->
                    ApiErrorDto(
                        type = "network",
                        debugMessage = error.debugMessage,
                    )
                is ApiError.Timeout ->
                    ApiErrorDto(
                        type = "timeout",
                        debugMessage = error.debugMessage,
                    )
                is ApiError.NotAuthorized ->
                    ApiErrorDto(
                        type = "not_authorized",
                        debugMessage = error.debugMessage,
                    )
                is ApiError.NotAuthenticated ->
                    ApiErrorDto(
                        type = "not_authenticated",
                        debugMessage = error.debugMessage,
                    )
                is ApiError.NotFound ->
                    ApiErrorDto(
                        type = "not_found",
                        debugMessage = error.debugMessage,
                    )
                is ApiError.BadRequest ->
                    ApiErrorDto(
                        type = "bad_request",
                        debugMessage = error.debugMessage,
                    )
                is ApiError.Conflict ->
                    ApiErrorDto(
                        type = "conflict",
                        debugMessage = error.debugMessage,
                    )
                is ApiError.RateLimitExceeded ->
                    ApiErrorDto(
                        type = "rate_limit_exceeded",
                        debugMessage = error.debugMessage,
                    )
                is ApiError.ServerUnavailable ->
                    ApiErrorDto(
                        type = "server_unavailable",
                        debugMessage = error.debugMessage,
                    )
                is ApiError.Unknown ->
                    ApiErrorDto(
                        type = "unknown",
                        debugMessage = error.debugMessage,
                    )
                is ApiError.PlayerIdNotSet ->
                    ApiErrorDto(
                        type = "player_id_not_set",
                        debugMessage = error.debugMessage,
                    )
            }

        // Encoding stays outside the try, so only exceptions thrown by the listener are caught and
        // logged.
        val errorJson = JsonProvider.json.encodeToString(errorDto)
        try {
            checkoutResultListener?.onError(errorJson)
        } catch (e: Exception) {
            // Log internal errors but don't propagate to Unity
            selbenorInstance?.config?.logger?.e(
                "Unity bridge: failed to send error callback to Unity - ${e.message}",
                throwable = e,
            )
        }
    }
}
