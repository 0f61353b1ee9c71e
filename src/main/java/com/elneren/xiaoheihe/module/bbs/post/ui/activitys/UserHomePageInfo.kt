/*
 * Gives EventLogManager the page-logging details for an author home page. It reports a fixed path
 * and no click source, and reads extra data from an AccountView that it holds weakly.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbcommon.bean.analytics.PathSrcNode
import com.elneren.xiaoheihe.module.account.AccountView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

/**
 * 获取作者页埋点信息
 */
internal class UserHomePageInfo(private val viewRef: WeakReference<AccountView>) : EventLogManager.PageLogCallback {
    /**
     * Returns null once the AccountView has been collected, so logging after the view is gone
     * carries no additional data.
     */
    override fun getPageAdditional(): String? {
        var patch_sf = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36322, arrayOf<Class<*>>(), String::class.java)
        if(patch_sf.isSupported){
            return patch_sf.result as String?
        }
        return viewRef.get()?.getPageAdditional()
    }

    override fun getPagePath(): String? {
        return "/user_home"
    }

    override fun getClickSrc(): PathSrcNode? {
        return null
    }

    /**
     * Discards the node it is given, so getClickSrc still returns null after a caller sets one.
     */
    override fun setClickSrc(clickSrc: PathSrcNode?) {}


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
