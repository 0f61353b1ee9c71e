/*
 * Counts down tipsTime milliseconds of foreground viewing in one-second ticks, then shows the view
 * tips on bottomBar2 and records when it did so. Paused spans are kept out of the count: each
 * foreground span is added to time, and currentTime follows the clock while paused.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import com.elneren.hbmmkv.MMKVManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.delay

private var startViewTipsChangeQuickRedirect: ChangeQuickRedirect? = null

/**
 * 为了区分浏览时间，在进入后台后暂停倒计时
 */
internal suspend fun BasePostPageActivityV2.startViewTipsCountdown(tipsTime: Long) {
    if (PatchProxy.proxy(arrayOf<Any>(this), null, startViewTipsChangeQuickRedirect, true, 36694, arrayOf<Class<*>>(BasePostPageActivityV2::class.java), Any::class.java).isSupported) {
        return
    }
    var time: Long = 0
    var currentTime = System.currentTimeMillis()
    var turnToBack = false
    // Elapsed foreground ms is time plus now minus currentTime. For example, with tipsTime 10000,
    // 4s in the foreground sets time to about 4000; after a minute paused and then about 6s more
    // in the foreground, the loop ends.
    while (System.currentTimeMillis() + time - currentTime < tipsTime && isActive) {
        // currentTime only moves forward on paused ticks.
        if (isLocalPaused()) {
            if (!turnToBack) {
                time += System.currentTimeMillis() - currentTime
                turnToBack = true
            }
            currentTime = System.currentTimeMillis()
        } else {
            // Clearing the flag makes the next paused tick add the foreground span since
            // currentTime to time.
            turnToBack = false
        }
        delay(1000L)
    }
    if (!showLocalViewTips && isViewTipsEnabled() && isActive) {
        bottomBar2.showViewTips("action_view", linkDetailVM.getTipsData(), TipsClickListener(this))
        // Stores the moment the tips were shown in seconds, not milliseconds.
        MMKVManager.put("common_bbs", "MMKV_COMMON_BBS_FOLLOW_USER_TIME", System.currentTimeMillis() / 1000, true)
    }
}
