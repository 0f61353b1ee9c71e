/*
 * Stateless singleton that ignores every click, so one instance serves any view it is set on.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View

/**
 * refreshCompletedPanel 中的第二个点击回调，不做任何处理。
 */
internal object CompletedPanelSecondClickListener : View.OnClickListener {
    override fun onClick(it: View) {}
}
