/*
 * Returns a new empty Preferences, whatever preferences are passed in.
 */
package com.selbenor.android.sdk.internal.data.source

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

internal class CreateEmptyPreferences {
    suspend operator fun invoke(preferences: Preferences): Preferences =
        emptyPreferences()
}
