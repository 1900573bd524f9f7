// Stand-in for io.github.osipxd:encrypted-datastore (an Android AAR): a preferences DataStore
// whose file is sealed by an EncryptedFile. The served datastore-core writes the file; this
// serializer encrypts what PreferencesFileSerializer writes and decrypts what it reads.
package io.github.osipxd.security.crypto

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.core.okio.OkioSerializer
import androidx.datastore.core.okio.OkioStorage
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.security.crypto.EncryptedFile
import kotlinx.coroutines.CoroutineScope
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.FileSystem
import okio.Path.Companion.toOkioPath

class EncryptedDataStoreOptions

fun PreferenceDataStoreFactory.createEncrypted(
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    migrations: List<DataMigration<Preferences>> = listOf(),
    scope: CoroutineScope,
    encryptionOptions: EncryptedDataStoreOptions.() -> Unit = {},
    produceFile: () -> EncryptedFile,
): DataStore<Preferences> {
    EncryptedDataStoreOptions().encryptionOptions()
    val encryptedFile by lazy(produceFile)
    val storage = OkioStorage(FileSystem.SYSTEM, EncryptingSerializer { encryptedFile }) {
        encryptedFile.file.absoluteFile.toOkioPath()
    }
    return DataStoreFactory.create(storage, corruptionHandler, migrations, scope)
}

private class EncryptingSerializer(private val file: () -> EncryptedFile) : OkioSerializer<Preferences> {
    override val defaultValue: Preferences get() = PreferencesSerializer.defaultValue

    override suspend fun readFrom(source: BufferedSource): Preferences {
        val sealed = source.readByteArray()
        if (sealed.isEmpty()) return defaultValue
        return PreferencesSerializer.readFrom(Buffer().write(file().decrypt(sealed)))
    }

    override suspend fun writeTo(t: Preferences, sink: BufferedSink) {
        val plain = Buffer().also { PreferencesSerializer.writeTo(t, it) }
        sink.write(file().encrypt(plain.readByteArray()))
    }
}
