package com.selbenor.android.sdk.internal.data.encryption

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.security.crypto.EncryptedFile
import io.github.osipxd.security.crypto.EncryptedDataStoreOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Factory for creating encrypted DataStore using Android's EncryptedFile API.
 */
object EncryptedDataStoreFactory {

    /**
     * Creates an encrypted preferences DataStore provider.
     *
     * @param corruptionHandler Handler for data corruption scenarios
     * @param masterKey Master key alias used for the encrypted file
     * @return Configured EncryptedDataStoreProvider instance
     */
    fun createEncryptedPreferences(
        corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
        masterKey: String
    ): EncryptedDataStoreProvider {
        // Each call builds a new provider with its own IO scope. SupervisorJob keeps one failed
        // child job from cancelling the rest of that scope.
        return EncryptedDataStoreProvider(
            corruptionHandler = corruptionHandler,
            produceMigrations = ::emptyMigrations,
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            masterKey = masterKey,
            fileEncryptionScheme = EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB,
            encryptionOptions = ::defaultOptions
        )
    }

    /**
     * Returns no migrations, so the store opens existing data without transforming it.
     */
    private fun emptyMigrations(context: Context): List<DataMigration<Preferences>> {
        return emptyList()
    }

    /**
     * Left empty so the library's default encryption options apply.
     */
    private fun defaultOptions(options: EncryptedDataStoreOptions) {
        // Default options - no additional configuration needed
    }
}
