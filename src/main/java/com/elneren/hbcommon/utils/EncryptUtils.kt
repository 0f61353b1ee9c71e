package com.elneren.hbcommon.utils

/** Values the app's server sends encrypted (the steam proxy's address). */
object EncryptUtils {
    /**
     * The scheme and the key that the server shares are not in this tree, so nothing is decrypted:
     * the result is empty, its digest matches no value the server sends, and the page opens without
     * that proxy.
     */
    @JvmStatic
    fun decrypt(data: String?, key: String?): String = ""
}
