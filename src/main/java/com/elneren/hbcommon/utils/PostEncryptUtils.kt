package com.elneren.hbcommon.utils

import com.elneren.xiaoheihe.bean.PostEncryptParamsObj

/** Encrypted form posts to the app's server. */
object PostEncryptUtils {
    /** The key and scheme that the server shares are not in this tree, so no request is encrypted. */
    @JvmStatic
    fun encryptParams(params: String, aes: Boolean): PostEncryptParamsObj =
        throw UnsupportedOperationException("post encryption is not available in this build")
}
