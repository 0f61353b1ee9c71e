package com.elneren.security

import android.content.Context
import com.elneren.security.hook.HookChecker
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * APP Security management
 *
 * @see [HookChecker]
 */
class AppSecurityManager private constructor() {
    companion object {

        private val instance: Lazy<AppSecurityManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppSecurityManager() }

        @JvmStatic
        val getInstance: AppSecurityManager  get() = instance.value
    }

    private lateinit var applicationContext: Context

    /**
     * anti-hook
     *
     * @param callback the [Boolean] param of [callback] means application run in hook environment or not
     */
    fun antiHook(callback: (Boolean) -> Unit) {
        // The callback runs on an IO worker thread, not the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            // init must be called first, or reading applicationContext throws
            // UninitializedPropertyAccessException.
            callback(HookChecker.check(applicationContext))
        }
    }

    fun init(context: Context) {
        applicationContext = context
    }

}
