package com.elneren.hbcommon.utils

import com.elneren.xiaoheihe.bean.PostEncryptParamsObj
import com.elneren.xiaoheihe.utils.CryptoUtils
import java.security.SecureRandom
import java.util.UUID

/**
 * Encrypted form posts to the app's server: the params are encrypted (AES, or DES when aes is
 * false, by CryptoUtils) under a new random key, and that key goes along RSA-encrypted with the
 * server's public key (CryptoUtils.encryptRsa). The public key lives only in the native library
 * (stubs/ndktools answers none), so here the key goes out empty.
 */
object PostEncryptUtils {
    private const val KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    private val random = SecureRandom()

    @JvmStatic
    fun encryptParams(params: String, aes: Boolean): PostEncryptParamsObj {
        val secret = (1..if (aes) 16 else 8).map { KEY_CHARS[random.nextInt(KEY_CHARS.length)] }.joinToString("")
        val data = if (aes) CryptoUtils.encryptAes(params.toByteArray(), secret) else CryptoUtils.encryptDesText(params, secret)
        return PostEncryptParamsObj(
            data, CryptoUtils.encryptRsa(secret) ?: "", UUID.randomUUID().toString().replace("-", ""),
            (System.currentTimeMillis() / 1000).toString()
        )
    }
}
