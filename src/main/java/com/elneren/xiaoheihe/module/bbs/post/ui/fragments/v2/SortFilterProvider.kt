/*
 * Supplies the fragment's current sort filter string as a () -> String? function, read from
 * PostCommentFragmentV2.getSortFilter on every call. invoke goes through getSortFilter2, and a
 * Robust patch can supply the value at either step.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 位于：PostCommentFragmentV2
 *
 */
class SortFilterProvider internal constructor(
    private val receiver: PostCommentFragmentV2
) : () -> String? {
    /**
     * Null is passed through unchanged, so callers must handle a missing filter themselves.
     */
    fun getSortFilter2(): String? {
        val proxy = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            37854,
            arrayOfNulls<Class<*>>(0) as Array<Class<*>?>,
            String::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as String?
        }
        return receiver.getSortFilter()
    }

    override operator fun invoke(): String? {
        val proxy = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            37855,
            arrayOfNulls<Class<*>>(0) as Array<Class<*>?>,
            Any::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as String?
        }
        return getSortFilter2()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
