/*
 * Exposes syncLikePostViewWithModel of a bound BasePostFragmentV2 as a no-argument function.
 * invoke hands off to syncLikePostView, and each step first gives the Robust PatchProxy a chance
 * to take over. Without a patch, the fragment updates its like view from its model.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class BasePostFragmentV2AwardLinkSyncLikeView(owner: Any?):FunctionReferenceImpl(0,owner,BasePostFragmentV2::class.java,"syncLikePostViewWithModel","syncLikePostViewWithModel()V",0), Function0<Any?> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun invoke(): Any? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 37540, arrayOf<Class<*>>(), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        syncLikePostView()
        // Unit is returned so the call fits the Function0<Any?> contract, since the wrapped method
        // itself returns nothing.
        return Unit
    }

    fun syncLikePostView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 37539, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        (receiver as BasePostFragmentV2).syncLikePostViewWithModel()
    }

}
