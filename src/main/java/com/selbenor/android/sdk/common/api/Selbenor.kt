package com.selbenor.android.sdk.common.api

import com.selbenor.android.sdk.common.api.models.SelbenorConfig
import com.selbenor.android.sdk.common.internal.SelbenorInstance
import kotlin.jvm.JvmStatic

/**
 * Main interface for the Selbenor SDK.
 *
 * This interface provides access to the SDK services:
 * - Order management (create, update, retrieve and consume orders)
 * - Product catalog (items and price points)
 *
 * ## Error Handling
 * The service methods return an [com.selbenor.android.sdk.common.api.result.ApiResult]
 * instead of throwing; check the returned result.
 *
 * ## Lifecycle
 * - Call [dispose] only after all usages are complete.
 */
public interface Selbenor {

    /**
     * These services share this instance's config and stored player id; they are meant for use
     * only until dispose is called.
     */
    public val pricePoints: PricePointsApi
    public val items: ItemsApi
    public val orders: OrdersApi

    /**
     * Returns the configuration object used to initialize this Selbenor instance.
     */
    public val config: SelbenorConfig

    /**
     * Set the current player identifier.
     *
     * It is used for player-scoped operations (e.g., consume, fetch unconsumed).
     */
    public fun setPlayerId(playerId: String)

    /**
     * Clear the current player identifier.
     *
     * Player-scoped operations need a player identifier to be set again.
     */
    public fun clearPlayerId()

    /**
     * Releases the instance and its SDK resources.
     *
     * Call this method when fully shutting down the provided instance.
     */
    public fun dispose()

    public companion object {

        /**
         * Creates a new instance for the given [SelbenorConfig].
         *
         * @param config SDK configuration for this instance
         * @return An [Selbenor] instance
         */
        @JvmStatic
        public fun create(config: SelbenorConfig): Selbenor {
            // Each call builds a separate instance and nothing here caches one, so every caller
            // owns the instance it gets and must dispose it itself.
            return SelbenorInstance(config)
        }
    }
}
