package com.selbenor.android.sdk.internal.data.encryption

/** The alias of the key that seals the checkout's secure preferences. */
internal object EncryptionKeys {
    fun keysetName(): String = "_selbenor_security_master_key_"
}
