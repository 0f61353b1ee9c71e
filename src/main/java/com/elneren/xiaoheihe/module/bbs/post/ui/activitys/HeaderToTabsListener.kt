/*
 * Sets the visibility of a header row and a sliding tab bar around an animation that hands the top
 * area from the header to the tabs. Both views are shown while the animation runs, and the header
 * is hidden when it ends. Both views are held weakly, so a listener that outlives its screen does
 * not keep them alive. It also does not fail once they are collected.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout
import com.flyco.tablayout.SlidingTabLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

internal class HeaderToTabsListener(private val headerRef: WeakReference<LinearLayout>, private val tabsRef: WeakReference<SlidingTabLayout>) :
    Animator.AnimatorListener {
    /**
     * Each view is updated on its own, so if one reference has been cleared the other still
     * changes.
     */
    override fun onAnimationEnd(animation: Animator) {
        var patch_sf = PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 36287, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)
        if(patch_sf.isSupported){
            return
        }
        var header: LinearLayout? = headerRef.get()
        header?.setVisibility(View.GONE)
        var tabs: SlidingTabLayout? = tabsRef.get()
        tabs?.setVisibility(View.VISIBLE)
    }

    override fun onAnimationStart(animation: Animator) {
        var patch_sf = PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 36286, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)
        if(patch_sf.isSupported){
            return
        }
        var header: LinearLayout? = headerRef.get()
        header?.setVisibility(View.VISIBLE)
        var tabs: SlidingTabLayout? = tabsRef.get()
        tabs?.setVisibility(View.VISIBLE)
    }

    /**
     * Cancel keeps the state set at start, with both views visible. Android's Animator calls
     * onAnimationEnd after onAnimationCancel, so the header is still hidden afterwards.
     */
    override fun onAnimationCancel(animation: Animator) {
        val patch_sf = PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 36288, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)
        if(patch_sf.isSupported){
            return
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        val patch_sf = PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 36289, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)
        if(patch_sf.isSupported){
            return
        }
    }


    /**
     * Shared by every instance; each callback passes it to PatchProxy before running its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
