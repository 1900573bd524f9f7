/*
 * Stores a PaylinkToken's token and expiry in the paylink DataStore under the keys that
 * ClearStoreScopeLaunch removes and SessionPreferenceCollector reads.
 */
package com.selbenor.android.sdk.internal.data.source

import androidx.datastore.preferences.core.edit
import com.selbenor.android.sdk.internal.domain.model.PaylinkToken
import kotlinx.coroutines.CoroutineScope

internal class SaveSessionScopeLaunch(
    private val owner: PaylinkLocalDataSource,
    private val session: PaylinkToken,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? = owner.runWithRecovery {
        // Both values are written in one edit, so readers see the old pair or the new pair, never
        // a mix.
        owner.context.paylinkDataStore.edit { preferences ->
            preferences[PaylinkLocalDataSource.authTokenKey] = session.token
            preferences[PaylinkLocalDataSource.expiresAtKey] = session.expiresAt
        }
    }
}
