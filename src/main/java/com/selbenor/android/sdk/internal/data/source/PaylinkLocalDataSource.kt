package com.selbenor.android.sdk.internal.data.source

import android.content.Context

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.selbenor.android.sdk.internal.domain.model.PaylinkToken
import com.selbenor.android.sdk.logging.api.Logger

import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException

import javax.crypto.AEADBadTagException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.withContext

internal class PaylinkLocalDataSource(
    internal val context: Context,
    private val logger: Logger
) {
    companion object {
        /**
         * These strings are the stored key names, and renaming them orphans sessions already saved
         * on the device.
         */
        val authTokenKey = stringPreferencesKey("auth_token")
        val expiresAtKey = longPreferencesKey("expires_at")
    }

    /**
     * Parallelism 1 runs save, read and clear one at a time, so they never interleave on the
     * store.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1, "PaylinkLocalDataSourceDispatcher")

    suspend fun saveSession(token: PaylinkToken) {
        withContext(dispatcher) { SaveSessionScopeLaunch(this@PaylinkLocalDataSource, token)(this) }
    }

    /**
     * The cast throws ClassCastException if the launch returns anything other than a PaylinkToken
     * or null.
     */
    suspend fun readFirst(): PaylinkToken? =
        withContext(dispatcher) { ReadFirstScopeLaunch(this@PaylinkLocalDataSource)(this) as PaylinkToken? }

    suspend fun clearStore() {
        withContext(dispatcher) { ClearStoreScopeLaunch(this@PaylinkLocalDataSource)(this) }
    }

    /**
     * Executes a block of code with recovery mechanism for storage corruption.
     * 
     * When storage corruption is detected (AEADBadTagException, 
     * InvalidKeyException), the method:
     * 1. Logs debug message about storage corruption
     * 2. Deletes the corrupted master key from AndroidKeyStore
     * 3. Deletes the corrupted SharedPreferences file
     * 4. Clears the stored preferences
     * 5. Returns null to let the application continue with default/empty data
     * 
     * Any other exception is rethrown.
     */
    suspend fun <T> runWithRecovery(block: suspend () -> T): T? {
        // A null result means either that block returned null or that storage was wiped, and
        // callers cannot tell which.
        return try {
            block()
        } catch (exception: Exception) {
            // Only the two key-failure exceptions trigger the wipe. Everything else, including
            // CancellationException, is rethrown, so coroutine cancellation still propagates.
            when (exception) {
                is AEADBadTagException,
                is InvalidKeyException -> {
                    logger.d("Encrypted storage corrupted, clearing and recreating")
                    try {
                        // AndroidKeyStore must be loaded with null before any entry can be queried
                        // or removed.
                        KeyStore.getInstance("AndroidKeyStore").apply {
                            load(null)
                            if (isKeyEntry("_selbenor_security_master_key_")) {
                                deleteEntry("_selbenor_security_master_key_")
                            }
                        }
                    } catch (e: KeyStoreException) {
                        // Removing the master key is best effort
                    }
                    // The key and its keyset file are removed together so no stale half remains.
                    // Failures here or in the clear below escape the catch.
                    context.deleteSharedPreferences("selbenor_checkout_sdk_keyset")
                    context.paylinkDataStore.updateData { it.toMutablePreferences().apply { clear() } }
                    null
                }
                else -> throw exception
            }
        }
    }
}
