/*
 * Exposes PostCommentFragmentV2.isActive as a () -> Boolean function, so the fragment's active
 * state can be queried lazily. invoke goes through isActive3 to the fragment, and a Robust patch
 * in changeQuickRedirect can answer at either step.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 位于：PostCommentFragmentV2
 *
 */
class InitViewModelActiveChecker internal constructor(
    private val receiver: PostCommentFragmentV2
) : () -> Boolean {



    /**
     * Queries the fragment on every call, so the result reflects its state at that moment rather
     * than at construction.
     */
    fun isActive3(): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            37843,
            arrayOfNulls<Class<*>>(0) as Array<Class<*>?>,
            Boolean::class.javaObjectType
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return receiver.isActive()
    }

    override operator fun invoke(): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            37844,
            arrayOfNulls<Class<*>>(0) as Array<Class<*>?>,
            Any::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return isActive3()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
