/*
 * Wraps the native security library behind one lazily created singleton that reports whether a
 * Frida server is listening.
 */
package com.elneren.security

import kotlin.LazyThreadSafetyMode

class SecurityNative private constructor() {
    companion object {

        // 用于加载动态链接库
        init {
            // Runs when the companion initializes, so the library is loaded before any external
            // call needs it.
            System.loadLibrary("security")
        }

        private val INSTANCE: Lazy<SecurityNative> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SecurityNative() }

        @JvmStatic
        val getInstance: SecurityNative  get() = INSTANCE.value

    }

    /**
     * JNI 方法：检测 Frida Server 是否在监听端口
     */
    external fun isFridaServerListening(): Boolean


}
