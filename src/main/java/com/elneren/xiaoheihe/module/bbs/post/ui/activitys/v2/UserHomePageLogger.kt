/*
 * Supplies page logging data for EventLogManager as the user home page. It gives a fixed path
 * "/user_home", no click source, and additional data read from the AccountView behind a weak
 * reference.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbcommon.bean.analytics.PathSrcNode
import com.elneren.xiaoheihe.module.account.AccountView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.lang.ref.WeakReference

class UserHomePageLogger(private val reference : WeakReference<AccountView>) : EventLogManager.PageLogCallback {
    override val pagePath: String?
        get() = "/user_home"
    /**
     * Always null; any value assigned to it is dropped.
     */
    override var clickSrc: PathSrcNode?
        get() = null
        set(value) {}

    public override val pageAdditional: String?
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 36710, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String?
            }
            // This is null once the AccountView has been collected or when the view has no
            // additional data.
            return reference.get()?.pageAdditional
        }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
