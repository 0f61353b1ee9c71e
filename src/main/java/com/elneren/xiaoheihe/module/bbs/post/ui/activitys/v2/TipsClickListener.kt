/*
 * Handles a click on the view tips shown by startViewTipsCountdown. It passes bottomBar2's current
 * tips type to the post fragment and then triggers the fragment's tips click handling.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TipsClickListener(val activity: BasePostPageActivityV2) : View.OnClickListener {

    public override fun onClick(v: View) {
        if (PatchProxy.proxy(arrayOf<Any>(v), this, changeQuickRedirect, false, 36698, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The type is set before onTipsClick; with no post fragment, both calls are skipped.
        activity.getPostFragment()?.setTipsType(activity.bottomBar2.getCurrentTipsType())
        activity.getPostFragment()?.onTipsClick()
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?
        init {
            changeQuickRedirect = null
        }
    }
}
