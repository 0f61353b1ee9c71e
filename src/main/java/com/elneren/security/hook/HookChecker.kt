package com.elneren.security.hook

import android.content.Context

/** Tells whether a known hook framework (Xposed, Substrate) is loaded into this process. */
object HookChecker {
    private val hookClasses = listOf(
        "de.robv.android.xposed.XposedBridge",
        "de.robv.android.xposed.XposedHelpers",
        "com.saurik.substrate.MS",
    )

    @JvmStatic
    fun check(context: Context): Boolean {
        val loader = context.classLoader
        return hookClasses.any { name ->
            runCatching { Class.forName(name, false, loader) }.isSuccess
        }
    }
}
