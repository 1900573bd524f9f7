/*
 * Defines an encrypted preferences DataStore on Context, built by EncryptedDataStoreFactory with
 * the keyset name from EncryptionKeys.
 */
package com.selbenor.android.sdk.internal.data.source

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

import com.selbenor.android.sdk.internal.data.encryption.EncryptedDataStoreFactory
import com.selbenor.android.sdk.internal.data.encryption.EncryptionKeys

/**
 * If the stored data cannot be read, ReplaceFileCorruptionHandler swaps it for empty preferences,
 * so readers see no saved values.
 */
internal val Context.paylinkDataStore: DataStore<Preferences> by EncryptedDataStoreFactory.createEncryptedPreferences(
    masterKey = EncryptionKeys.keysetName(),
    corruptionHandler = ReplaceFileCorruptionHandler(
        produceNewData = { emptyPreferences() }
    )
)
