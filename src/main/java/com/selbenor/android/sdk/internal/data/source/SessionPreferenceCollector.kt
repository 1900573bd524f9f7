/*
 * Turns each Preferences snapshot into a PaylinkToken built from the stored token and expiry, or
 * null when no valid session is stored.
 */
package com.selbenor.android.sdk.internal.data.source

import androidx.datastore.preferences.core.Preferences
import com.selbenor.android.sdk.internal.domain.model.PaylinkToken
import kotlinx.coroutines.flow.FlowCollector

internal class SessionPreferenceCollector(
    private val downstream: FlowCollector<PaylinkToken?>,
) : FlowCollector<Preferences> {
    /**
     * Emits exactly once downstream for each snapshot, so a snapshot without the keys produces
     * null.
     */
    override suspend fun emit(value: Preferences) {
        val token = value[PaylinkLocalDataSource.authTokenKey]
        // A missing expiry becomes 0, so a stored token "abc" with no expiry yields null below.
        val expiresAt = value[PaylinkLocalDataSource.expiresAtKey] ?: 0L
        // Only a non-blank token with a positive expiry counts as a stored session.
        downstream.emit(
            if (token != null && !token.isBlank() && expiresAt > 0L) PaylinkToken(token, expiresAt) else null
        )
    }
}
