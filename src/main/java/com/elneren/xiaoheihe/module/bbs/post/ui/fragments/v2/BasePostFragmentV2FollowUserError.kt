/*
 * A single shared error callback for a follow request. invoke receives the failure, casts it to
 * ApiException and shows the exception's message through BbsReportUtils. Both invoke and
 * showFollowError first let the Robust PatchProxy take over. Without a patch, invoke returns Unit
 * once the message has been handed on.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.xiaoheihe.network.ApiException
import com.elneren.xiaoheihe.module.bbs.utils.BbsReportUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object BasePostFragmentV2FollowUserError : Lambda<Any?>(1), Function1<Any?, Any?> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun showFollowError(e: ApiException) {
        if (PatchProxy.proxy(
                arrayOf<Any>(e),
                this,
                changeQuickRedirect,
                false,
                37551,
                arrayOf<Class<*>>(
                    ApiException::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only the exception's message is passed on to be shown.
        BbsReportUtils.showError(e.message)
    }

    override fun invoke(o: Any?): Any? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(o),
            this,
            changeQuickRedirect,
            false,
            37552,
            arrayOf<Class<*>>(
                Any::class.java
            ),
            Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        // Any argument that is not an ApiException, null included, makes this cast throw and no
        // message is shown.
        showFollowError(o as ApiException)
        return Unit
    }
}
