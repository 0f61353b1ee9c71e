/*
 * Exposes a no-argument Boolean function backed by an A/B test switch; each invoke offers the call
 * to PatchProxy first and reads the switch only when the proxy does not support it.
 */
package com.elneren.feature.feeds

import com.elneren.xiaoheihe.abtest.ABTestUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object DisableItemAnimatorOptimizationFlag : () -> Boolean {
    /**
     * Passed to PatchProxy.proxy on every invoke.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            9531,
            arrayOf<Class<*>>(),
            Boolean::class.javaObjectType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return ABTestUtils.getBoolean("improve_ab_testdisable_recommend_feeds_flow_item_animator_optimization", false)
    }
}
