package com.selbenor.android.sdk.common.internalapi

import com.selbenor.android.sdk.common.api.Selbenor

import kotlinx.coroutines.CoroutineScope

/**
 * Internal interface that provides access to internal SDK APIs.
 *
 * This interface extends the public [Selbenor] interface and exposes
 * additional internal capabilities that are not meant for public consumption.
 *
 * Internal features provided:
 * - Access to the player ID
 * - Access to coroutine scope for async operations
 *
 * @see SelbenorInstance
 */
interface SelbenorInternal : Selbenor {

    /**
     * Gets the player ID of this instance.
     */
    val playerId: String?

    /**
     * Coroutine scope for launching async operations.
     */
    val coroutineScope: CoroutineScope
}
