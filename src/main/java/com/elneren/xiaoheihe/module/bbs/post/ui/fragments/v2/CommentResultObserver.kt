/*
 * Observes a network Result stream and adds no handling of its own. Each of onComplete, onError
 * and onNext first offers the call to a Robust patch. Only when no patch takes it does the call
 * pass unchanged to ResultObserver.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CommentResultObserver internal constructor() : ResultObserver<Result<*>>() {
    override fun onComplete() {
        // A supported patch replaces the whole callback, so super.onComplete is skipped in that
        // case.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 37916, arrayOfNulls<Class<*>>(0) as Array<Class<*>>, Void.TYPE).isSupported) {
            return
        }
        super.onComplete()
    }

    override fun onError(e: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 37917, arrayOf<Class<*>>(Throwable::class.java) as Array<Class<*>>, Void.TYPE).isSupported) {
            return
        }
        super.onError(e)
    }

    /**
     * The Result goes into the argument array so a patch receives the same object, and
     * Result::class is declared as its parameter type.
     */
    override fun onNext(result: Result<*>) {
        if (PatchProxy.proxy(arrayOf<Any>(result), this, changeQuickRedirect, false, 37918, arrayOf<Class<*>>(Result::class.java) as Array<Class<*>>, Void.TYPE).isSupported) {
            return
        }
        super.onNext(result)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
