package com.elneren.hbcommon.base.swipeback

import com.elneren.xiaoheihe.base.BaseDialogFragment

/** A full-screen dialog that a touch outside its content closes, as a swipe back would. */
open class SwipeBackDialogFragment : BaseDialogFragment() {
    override fun isSwipeEnabled(): Boolean = true
}
