/*
 * Reads the A/B test flag that decides whether meaningless comment floors are shown by default,
 * and exposes it as a shared singleton function object. invoke delegates to
 * getDefaultShowMeaningless, which queries ABTestUtils on every call unless a Robust patch result
 * is supported.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.xiaoheihe.abtest.ABTestUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 位于：PostCommentFragmentV2
 *
 */
object DefaultExpandMeaninglessComment : () -> Any? {
    fun getDefaultShowMeaningless(): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            37808,
            arrayOf<Class<*>>(),
            Boolean::class.javaObjectType
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return ABTestUtils.getBoolean("improve_ab_testdefault_show_meaningless_floors")
    }

    /**
     * Declared as Any?, so callers get a boxed Boolean and must cast it. A patch result here is
     * passed through without any cast.
     */
    override operator fun invoke(): Any? {
        val proxy = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            37809,
            arrayOfNulls<Class<*>>(0) as Array<Class<*>?>,
            Any::class.java
        )
        if (proxy.isSupported) {
            return proxy.result
        }
        return getDefaultShowMeaningless()
    }

    /**
     * Sits directly on the object because the object has no companion. Null means no patch
     * applies.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
