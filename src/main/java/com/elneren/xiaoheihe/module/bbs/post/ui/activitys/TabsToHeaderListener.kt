/*
 * Handles the reverse handoff, from the sliding tab bar back to the header row. Both views are
 * visible while the animation runs, and at its end the tab bar is hidden so only the header stays.
 * Views are held weakly, so the listener neither keeps them alive nor fails after they are
 * collected.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout
import com.flyco.tablayout.SlidingTabLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

internal class TabsToHeaderListener(private val headerRef: WeakReference<LinearLayout>, private val tabsRef: WeakReference<SlidingTabLayout>) :
    Animator.AnimatorListener {
    /**
     * A cleared reference is skipped by the safe call, and the other view is still updated.
     */
    override fun onAnimationEnd(animation: Animator) {
        var patch_sf = PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 36291, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)
        if(patch_sf.isSupported){
            return
        }
        var header: LinearLayout? = headerRef.get()
        header?.setVisibility(View.VISIBLE)
        var tabs: SlidingTabLayout? = tabsRef.get()
        tabs?.setVisibility(View.GONE)
    }

    override fun onAnimationStart(animation: Animator) {
        var patch_sf = PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 36290, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)
        if(patch_sf.isSupported){
            return
        }
        var header: LinearLayout? = headerRef.get()
        header?.setVisibility(View.VISIBLE)
        var tabs: SlidingTabLayout? = tabsRef.get()
        tabs?.setVisibility(View.VISIBLE)
    }

    /**
     * Leaves both views visible as set at start. Android's Animator calls onAnimationEnd after a
     * cancel, and that still hides the tab bar.
     */
    override fun onAnimationCancel(animation: Animator) {
        val patch_sf = PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 36292, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)
        if(patch_sf.isSupported){
            return
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        val patch_sf = PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 36293, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)
        if(patch_sf.isSupported){
            return
        }
    }


    /**
     * Shared by every instance; each callback hands it to PatchProxy before doing its own work.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
