/*
 * Supplies, as a no-argument Boolean function, whether an AB-test switch turns off the discovery
 * topic cache. invoke delegates to readSwitch, which reads the switch with false as its fallback,
 * so the cache stays on unless the switch says otherwise.
 */
package com.elneren.xiaoheihe.module.news

import abtest.AbTestConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object DisableTopicCacheProvider : Function0<Boolean> {
    override fun invoke(): Boolean {
        val patchRet = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            61285,
            emptyArray<Class<*>>(),
            Any::class.java
        )
        // A supported patch result replaces the whole lookup, and readSwitch has its own separate
        // patch check.
        return if (patchRet.isSupported) patchRet.result as Boolean else {
            readSwitch()
        }
    }

    // Reads the AB switch that turns off the discovery topic cache.
    fun readSwitch(): Boolean {
        val patchRet = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            61284,
            emptyArray<Class<*>>(),
            Boolean::class.javaObjectType
        )
        return if (patchRet.isSupported) patchRet.result as Boolean else {
            AbTestConfig.getBoolean("improve_ab_testdisable_discovery_topic_cache", false)
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
