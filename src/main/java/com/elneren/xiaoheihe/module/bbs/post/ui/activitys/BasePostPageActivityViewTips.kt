package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.view.View
import com.elneren.hbmmkv.MMKVManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.delay

private var changeQuickRedirect: ChangeQuickRedirect? = null
/**
 * Suspends, checking once per second, until tipsTime ms have been counted or the page stops being
 * active. Then it may show the follow tip once.
 */
internal suspend fun BasePostPageActivity.startViewTipsLoop(tipsTime: Long) {
    var patch_sf = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36306, arrayOf<Class<*>>(), Any::class.java)
    if(patch_sf.isSupported){
        return
    }
    // timeCountPart holds the visible time added at each switch into the isOnPause() branch.
    // current marks the start of the visible span still being measured.
    var timeCountPart = 0L
    var current = System.currentTimeMillis()
    var activityPause = false
    // Checks once per second until tipsTime has elapsed or the page is no longer active
    while (System.currentTimeMillis() + timeCountPart - current < tipsTime && isActive()) {
        if (isOnPause()) {
            if (!activityPause) {
                timeCountPart += System.currentTimeMillis() - current
                activityPause = true
            }
            current = System.currentTimeMillis()
        } else {
            activityPause = false
        }
        // Polling every 1000 ms means the tip can appear up to about one second after tipsTime.
        delay(1000)
    }
    // Shown only when the author is not yet followed, tips are allowed, and the page is still
    // active after the wait.
    if (!isFollow() && canShowFollowTips() && isActive()) {
        mViewPager.showTips("action_view", getTipsContent(), object : View.OnClickListener {
            override fun onClick(v: View?) {
                var patch_sf = PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 36310, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                if(patch_sf.isSupported){
                    return
                }
                // The fragment receives the tip data before it handles the click. A null fragment
                // makes both calls do nothing.
                getPostFragment()?.updateTipsData(mViewPager.getTipsData())
                getPostFragment()?.handleTipsClick()
            }
        })
        // Stored in seconds, not milliseconds, so readers of this key must compare in seconds.
        MMKVManager.putLong("common_bbs", "MMKV_COMMON_BBS_FOLLOW_USER_TIME", System.currentTimeMillis() / 1000, true)
    }
}
