/*
 * Handles swipe events for a post page, acting on only three of them (refreshOnSwipe,
 * resumeReporting, pauseReporting) while the rest do nothing. It shares two mutable boolean refs
 * with whoever builds it: refreshPending is used up once to notify the account view, and
 * isReporting records whether a report is open. The reporter lives on the activity through static
 * accessors and is re-read on each use. The account view is held weakly, so its calls are skipped
 * once it is gone.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import com.billy.android.swipe.SmartSwipeWrapper
import com.billy.android.swipe.SwipeConsumer
import com.elneren.hbcommon.analytics.PageEventReporter
import com.elneren.xiaoheihe.module.account.AccountView

import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.swipe.SwipeCallback

import java.lang.ref.WeakReference

import kotlin.jvm.internal.Ref

/**
 *  Description: 负责页面滑动流程中的数据上报
 */
class PageSwipeListener internal constructor(
    private val refreshPending: Ref.BooleanRef,
    private val accountViewRef: WeakReference<AccountView>,
    private val activity: BasePostPageActivity,
    private val isReporting: Ref.BooleanRef,
) : SwipeCallback {

    override fun onSwipeMoved(
        wrapper: SmartSwipeWrapper, view: SwipeConsumer,
        direction: Int, horizontal: Float,
        vertical: Float, effective: Float,
    ) = Unit

    override fun onSwipeFinished(wrapper: SmartSwipeWrapper, view: SwipeConsumer) = Unit

    override fun onSwipeCancelled(wrapper: SmartSwipeWrapper, view: SwipeConsumer) = Unit

    override fun onSwipeStateChanged(
        wrapper: SmartSwipeWrapper, view: SwipeConsumer,
        direction: Int, state: Int, progress: Float,
    ) = Unit

    /**
     * Calls onPageSwipeStart at most once each time the owner sets refreshPending; the flag is
     * cleared before the call, so later swipes do nothing until it is set again.
     */
    override fun refreshOnSwipe(wrapper: SmartSwipeWrapper, view: SwipeConsumer, direction: Int) {
        if (refreshPending.element) {
            refreshPending.element = false
            accountViewRef.get()?.onPageSwipeStart()
        }
    }

    override fun onSwipeScrolled(
        wrapper: SmartSwipeWrapper, view: SwipeConsumer,
        direction: Int, horizontal: Boolean, progress: Float,
    ) = Unit

    override fun resumeReporting(wrapper: SmartSwipeWrapper, view: SwipeConsumer, direction: Int) {
        // The reporter is created lazily on the first time the page is swiped open
        if (BasePostPageActivity.getPageEventReporter(activity) == null) {
            BasePostPageActivity.setPageEventReporter(
                activity,
                PageEventReporter(PostPageReportCallback(accountViewRef)),
            )
        }
        // Marks the page visible before starting the report, the reverse of the order used in
        // pauseReporting.
        BasePostPageActivity.getPageEventReporter(activity)?.onPageVisible()
        BasePostPageActivity.getPageEventReporter(activity)?.startReport()
        isReporting.element = true
    }

    override fun pauseReporting(wrapper: SmartSwipeWrapper, view: SwipeConsumer, direction: Int) {
        // The guard keeps a pause that had no matching resume from ending a report that never
        // started.
        if (isReporting.element) {
            BasePostPageActivity.getPageEventReporter(activity)?.endReport()
            BasePostPageActivity.getPageEventReporter(activity)?.onPageInvisible()
        }
        isReporting.element = false
    }
}
