/*
 * Forwards a click on any view it is set on to holder.mClickView, so that view's own click
 * handling runs as if it had been tapped.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.viewbinding.HeaderViewHolder

/**
 * Keeps no state but the holder, so one instance can serve several views that all forward to the
 * same target.
 */
internal class ForwardClickListener(val holder: HeaderViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        var patch_sf = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 36285, arrayOf<Class<*>>(View::class.java), Void.TYPE)
        if(patch_sf.isSupported){
            return
        }
        holder.mClickView.performClick()
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
