/*
 * Removes the stored auth token and expiry from the paylink DataStore in a single edit, run
 * through the owner's runWithRecovery.
 */
package com.selbenor.android.sdk.internal.data.source

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

internal class ClearStoreScopeLaunch(
    private val owner: PaylinkLocalDataSource,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? = owner.runWithRecovery {
        // Both keys are removed in one transaction, so the token and its expiry disappear
        // together.
        owner.context.paylinkDataStore.edit { preferences ->
            preferences.remove(PaylinkLocalDataSource.authTokenKey)
            preferences.remove(PaylinkLocalDataSource.expiresAtKey)
        }
    }
}
