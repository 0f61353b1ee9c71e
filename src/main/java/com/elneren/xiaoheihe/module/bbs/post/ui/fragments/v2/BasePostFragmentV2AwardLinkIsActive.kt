/*
 * Exposes the isActive check of a bound BasePostFragmentV2 as a no-argument function. invoke hands
 * off to isReceiverActive. Each of the two steps first asks the Robust PatchProxy whether a patch
 * handles it, and the fragment itself is queried only when none does.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class BasePostFragmentV2AwardLinkIsActive(owner: Any?):FunctionReferenceImpl(0,owner,BasePostFragmentV2::class.java,"isActive","isActive()Z",0), Function0<Any?> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun invoke(): Any? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 37538, arrayOf<Class<*>>(), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        return isReceiverActive()
    }

    fun isReceiverActive(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 37537, arrayOf<Class<*>>(), java.lang.Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // receiver is the owner passed to the constructor, and it must be a BasePostFragmentV2 or
        // this cast throws ClassCastException.
        return (receiver as BasePostFragmentV2).isActive()
    }

}
