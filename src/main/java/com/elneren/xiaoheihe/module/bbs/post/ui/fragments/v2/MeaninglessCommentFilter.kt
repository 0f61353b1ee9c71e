/*
 * A java.util.function.Predicate that picks out comments which are MeaninglessCommentModel
 * instances. test delegates to isMeaninglessComment unless a Robust patch answers first. The
 * shared INSTANCE lets callers reuse one filter instead of creating a new one for each use.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj
import com.elneren.data.model.community.MeaninglessCommentModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MeaninglessCommentFilter internal constructor() :
    java.util.function.Predicate<BBSCommentsObj> {
    fun isMeaninglessComment(obj: BBSCommentsObj): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(obj),
            this,
            changeQuickRedirect,
            false,
            37920,
            arrayOf<Class<*>>(BBSCommentsObj::class.java),
            java.lang.Boolean.TYPE
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // A plain type check: every other BBSCommentsObj subtype yields false.
        return obj is MeaninglessCommentModel
    }

    /**
     * Declares its parameter to the patch proxy as Any, which matches the erased Predicate.test
     * signature.
     */
    override fun test(obj: BBSCommentsObj): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(obj),
            this,
            changeQuickRedirect,
            false,
            37921,
            arrayOf<Class<*>>(Any::class.java),
            java.lang.Boolean.TYPE
        )
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else isMeaninglessComment(obj)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        val INSTANCE = MeaninglessCommentFilter()
    }
}
