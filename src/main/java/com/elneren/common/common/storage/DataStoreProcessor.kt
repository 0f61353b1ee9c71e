/*
 * Encrypts and decrypts byte arrays with AES-256 in GCM mode, using keys held in the Android
 * Keystore under an alias the caller gives. Both encrypt and decrypt go through getOrCreateKey, so
 * the first call for an alias creates the key and later calls reuse it. The output of encrypt is
 * the cipher's IV followed by ciphertext and tag, which is the layout decrypt splits apart.
 * decrypt returns null instead of throwing.
 */
package com.elneren.common.common.storage

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DataStoreProcessor @Inject constructor() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val KEY_STORE_PROVIDER = "AndroidKeyStore"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        /**
         * decrypt assumes the IV prefix written by encrypt is this many bytes long.
         */
        private const val IV_LENGTH = 12
        /**
         * This is the tag length in bytes. decrypt multiplies it by 8 because GCMParameterSpec
         * takes bits, which gives 128.
         */
        private const val TAG_LENGTH = 16
    }

    private val keyStore: KeyStore by lazy {
        // The keystore must be loaded before entries can be read, and lazy makes that load happen
        // once, on the first key lookup.
        KeyStore.getInstance(KEY_STORE_PROVIDER).apply { load(null) }
    }

    private fun getOrCreateKey(alias: String): SecretKey {
        val result = PatchProxy.proxy(arrayOf(alias), this, changeQuickRedirect, false, 2235, arrayOf(String::class.java),
                SecretKey::class.java)
        if (result.isSupported) {
            return result.result as SecretKey
        }

        // An existing entry under the alias is returned as is. Only when none exists is a new key
        // generated.
        val keyStore = this.keyStore

        (keyStore.getEntry(alias, null) as? KeyStore.SecretKeyEntry)?.let { entry ->
            return entry.secretKey
        }

        // The key is limited to GCM without padding, which matches the default TRANSFORMATION.
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE_PROVIDER)
        val spec = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()

        keyGenerator.init(spec)
        return keyGenerator.generateKey()
    }

    fun encrypt(
        data: ByteArray,
        aliasKey: String,
        transformation: String = TRANSFORMATION
    ): ByteArray {
        val result = PatchProxy.proxy(arrayOf(data,aliasKey,transformation), this, changeQuickRedirect, false, 2231, arrayOf(ByteArray::class.java,String::class.java,String::class.java),
                ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        val key = getOrCreateKey(aliasKey)

        val cipher = Cipher.getInstance(transformation).apply {
            init(Cipher.ENCRYPT_MODE, key)
        }

        // The IV is read after init, where the cipher produces it, and is prepended so that
        // decrypt can recover it.
        val iv = cipher.iv
        val encryptedData = cipher.doFinal(data)

        // For example, 5 bytes of data give 12 + 5 + 16 = 33 bytes.
        return iv + encryptedData
    }

    fun decrypt(
        encryptedDataWithIv: ByteArray,
        aliasKey: String,
        transformation: String = TRANSFORMATION
    ): ByteArray? {
        val result = PatchProxy.proxy(arrayOf(encryptedDataWithIv,aliasKey,transformation), this, changeQuickRedirect, false, 2233, arrayOf(ByteArray::class.java,String::class.java,String::class.java),
                ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray?
        }

        return runCatching {
            // 检查数据有效性
            if (encryptedDataWithIv.size < IV_LENGTH) {
                // Input shorter than the IV yields null before any key lookup.
                return null
            }

            val key = getOrCreateKey(aliasKey)

            // 获取 IV 和实际的密文
            val iv = encryptedDataWithIv.copyOfRange(0, IV_LENGTH)
            // The ciphertext and tag together follow the IV, and doFinal checks the tag.
            val encryptedData = encryptedDataWithIv.copyOfRange(IV_LENGTH, encryptedDataWithIv.size)

            val cipher = Cipher.getInstance(transformation).apply {
                init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_LENGTH * 8, iv))
            }

            // This return leaves decrypt directly. A wrong key or altered bytes make doFinal
            // throw, and runCatching turns that into null.
            return cipher.doFinal(encryptedData)
        }.getOrNull()
    }
}
