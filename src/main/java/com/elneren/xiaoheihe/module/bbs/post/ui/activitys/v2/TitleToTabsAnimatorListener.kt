/*
 * Sets view visibility for the animation from the LinearLayout to the SlidingTabLayout, the mirror
 * of TabsToTitleAnimatorListener. Both views are visible while it runs, and at the end the
 * LinearLayout is gone and the tabs stay. Views are held weakly, so a view that has already been
 * collected is skipped and the running animator does not keep it alive.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout
import com.flyco.tablayout.SlidingTabLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

class TitleToTabsAnimatorListener(val reference: WeakReference<LinearLayout>, val tabReference: WeakReference<SlidingTabLayout>, ) : Animator.AnimatorListener {

    /**
     * This end state is the reverse of TabsToTitleAnimatorListener's, so running the two in turn
     * swaps which view is left showing.
     */
    public override fun onAnimationEnd(animation: Animator) {
        if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 36669, arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) return
        reference.get()?.visibility = View.GONE
        tabReference.get()?.visibility = View.VISIBLE
    }

    public override fun onAnimationStart(animation: Animator) {
        if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 36668, arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) return
        reference.get()?.visibility = View.VISIBLE
        tabReference.get()?.visibility = View.VISIBLE
    }

    /**
     * Cancel and repeat do nothing beyond the PatchProxy check.
     */
    public override fun onAnimationCancel(animation: Animator) {
        if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 36670, arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) return
    }

    public override fun onAnimationRepeat(animation: Animator) {
        if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 36671, arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) return
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?
        init {
            changeQuickRedirect = null
        }
    }
}
