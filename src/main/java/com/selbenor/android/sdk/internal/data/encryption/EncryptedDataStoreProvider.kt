/*
 * Acts as a property delegate on a Context that hands back one encrypted preferences DataStore per
 * provider, built on first read. getValue forwards to getDataStore, which caches the store in the
 * volatile dataStore field using double-checked locking on lock, and builds it with
 * createEncrypted, whose file lambda calls createEncryptedFile.
 */
package com.selbenor.android.sdk.internal.data.encryption

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.security.crypto.EncryptedFile
import io.github.osipxd.security.crypto.EncryptedDataStoreOptions
import io.github.osipxd.security.crypto.createEncrypted
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Lazily creates a single encrypted preferences DataStore backed by an [EncryptedFile].
 */
class EncryptedDataStoreProvider(
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope,
    private val masterKey: String,
    private val fileEncryptionScheme: EncryptedFile.FileEncryptionScheme,
    private val encryptionOptions: EncryptedDataStoreOptions.() -> Unit
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    @Volatile
    private var dataStore: DataStore<Preferences>? = null
    private val lock = Any()

    private fun getDataStore(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        return dataStore ?: synchronized(lock) {
            // Re-checked under the lock so two threads that both saw null build only one
            // DataStore, since DataStore rejects two active instances on one file.
            if (dataStore == null) {
                // The application context keeps the cached store from holding on to the caller's
                // context, such as an Activity.
                val applicationContext = thisRef.applicationContext
                dataStore = PreferenceDataStoreFactory.createEncrypted(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(applicationContext),
                    scope = scope,
                    encryptionOptions = encryptionOptions
                ) {
                    createEncryptedFile(applicationContext, this@EncryptedDataStoreProvider)
                }
            }
            // Non-null here: it was set just above or by an earlier caller under the lock.
            dataStore!!
        }
    }

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        return getDataStore(thisRef, property)
    }

    companion object {
        /**
         * Creates the EncryptedFile that backs the secure preferences DataStore.
         */
        private fun createEncryptedFile(
            context: Context,
            provider: EncryptedDataStoreProvider
        ): EncryptedFile {
            // The name is fixed, whatever property delegates to this provider.
            val file = context.preferencesDataStoreFile("checkout_sdk_secure_prefs")

            // masterKey serves as the key alias, and the keyset is kept in SharedPreferences under
            // the given name.
            return EncryptedFile.Builder(
                file,
                context,
                provider.masterKey,
                provider.fileEncryptionScheme
            )
                .setKeysetPrefName("selbenor_checkout_sdk_keyset")
                .build()
        }
    }
}
