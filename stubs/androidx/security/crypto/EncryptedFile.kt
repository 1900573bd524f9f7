// Stand-in for androidx.security:security-crypto's EncryptedFile (an Android-only AAR): the
// called members only. The file's AES-256 key is kept in the SharedPreferences named by the
// keyset preference, under the master key alias; contents are sealed with AES/GCM (javax.crypto).
package androidx.security.crypto

import android.content.Context
import android.util.Base64
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class EncryptedFile private constructor(
    val file: File,
    private val context: Context,
    private val masterKeyAlias: String,
    private val keysetPrefName: String,
) {
    enum class FileEncryptionScheme { AES256_GCM_HKDF_4KB }

    class Builder(
        private val file: File,
        private val context: Context,
        private val masterKeyAlias: String,
        @Suppress("UNUSED_PARAMETER") scheme: FileEncryptionScheme,
    ) {
        private var keysetPrefName = "__androidx_security_crypto_encrypted_file_pref__"

        fun setKeysetPrefName(name: String): Builder = apply { keysetPrefName = name }

        fun build(): EncryptedFile = EncryptedFile(file, context, masterKeyAlias, keysetPrefName)
    }

    private fun key(): SecretKey {
        val prefs = context.getSharedPreferences(keysetPrefName, Context.MODE_PRIVATE)
        prefs.getString(masterKeyAlias, null)?.let {
            return SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), "AES")
        }
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        prefs.edit().putString(masterKeyAlias, Base64.encodeToString(key.encoded, Base64.NO_WRAP)).commit()
        return key
    }

    /** IV followed by the GCM ciphertext, bound to the file's name. */
    internal fun encrypt(plain: ByteArray): ByteArray {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(), GCMParameterSpec(128, iv))
        cipher.updateAAD(file.name.toByteArray())
        return iv + cipher.doFinal(plain)
    }

    /** Throws AEADBadTagException when the data was not sealed with this file's key. */
    internal fun decrypt(sealed: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(128, sealed, 0, 12))
        cipher.updateAAD(file.name.toByteArray())
        return cipher.doFinal(sealed, 12, sealed.size - 12)
    }
}
