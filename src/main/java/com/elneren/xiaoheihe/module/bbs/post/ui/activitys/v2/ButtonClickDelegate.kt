/*
 * Turns a click on any view it is set on into a click on the header binding's actionButton, so
 * that button's own listener handles it.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import android.view.View
import com.elneren.xiaoheihe.databinding.PostHeaderBinding
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ButtonClickDelegate(val headerViewHolder: PostHeaderBinding) : View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    public override fun onClick(v: View) {
        // A supported PatchProxy result skips the forwarding.
        if (PatchProxy.proxy(arrayOf<Any>(v), this, changeQuickRedirect, false, 36667, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        headerViewHolder.actionButton.performClick()
    }
}
