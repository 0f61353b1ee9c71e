/*
 * Makes a clicked view select its bound tab, which is fixed at construction, in the fragment's tab
 * layout.
 */
package com.elneren.xiaoheihe.module.game

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TabSelectClickListener(private val tab: TabLayout.Tab, private val fragment: GamePublishCalendarFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 43078, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Skipping an already selected tab keeps selectTab from firing a reselection callback for
        // it.
        if (!tab.isSelected) {
            fragment.getBinding().tabLayout.selectTab(tab)
        }
    }

    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
