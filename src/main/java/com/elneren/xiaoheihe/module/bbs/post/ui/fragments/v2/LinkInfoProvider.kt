/*
 * Supplies the fragment's current LinkInfoObj through a () -> LinkInfoObj? function. invoke
 * delegates to getLinkInfo2, which reads receiver.getLinkInfo on every call unless a Robust patch
 * result is supported.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 位于：PostCommentFragmentV2
 *
 */
class LinkInfoProvider internal constructor(
    private val receiver: PostCommentFragmentV2
) : () -> LinkInfoObj? {




    /**
     * Can return null, either from the fragment or from a patch, so callers must handle a missing
     * link.
     */
    fun getLinkInfo2(): LinkInfoObj? {
        val proxy = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            37856,
            arrayOfNulls<Class<*>>(0) as Array<Class<*>?>,
            LinkInfoObj::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as LinkInfoObj?
        }
        return receiver.getLinkInfo()
    }

    override operator fun invoke(): LinkInfoObj? {
        val proxy = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            37857,
            arrayOfNulls<Class<*>>(0) as Array<Class<*>?>,
            Any::class.java
        )
        // The patch result is cast to the nullable type, so a null patch result passes through
        // without failing.
        if (proxy.isSupported) {
            return proxy.result as LinkInfoObj?
        }
        return getLinkInfo2()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
