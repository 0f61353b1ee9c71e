/*
 * Makes syncFollowStatusViewWithModel of a bound BasePostFragmentV2 callable as a Function0.
 * invoke runs syncFollowStatusView, and both steps first offer the call to the Robust PatchProxy.
 * Without a patch, the fragment brings its follow view in line with its model.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class BasePostFragmentV2FollowUserSyncFollowStatus(owner: Any?):FunctionReferenceImpl(0,owner,BasePostFragmentV2::class.java,"syncFollowStatusViewWithModel","syncFollowStatusViewWithModel()V",0), Function0<Any?> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun invoke(): Any? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 37550, arrayOf<Class<*>>(), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        syncFollowStatusView()
        // Unit stands in for a result here, because the wrapped method returns nothing.
        return Unit
    }

    fun syncFollowStatusView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 37549, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        (receiver as BasePostFragmentV2).syncFollowStatusViewWithModel()
    }

}
