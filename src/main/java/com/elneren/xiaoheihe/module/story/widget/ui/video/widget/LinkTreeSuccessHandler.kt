/*
 * Handles a successful fetch: the observer shows the result, the loading dialog closes, and a
 * result with a link is cached and shared.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import androidx.fragment.app.Fragment
import com.elneren.hbstory.StoryPlayerFragment
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj

/**
 * 拉取数据成功处理
 */
internal fun onLinkTreeSuccess(
    observer: LinkTreeObserver,
    result: Result<BBSLinkTreeObj?>,
    widget: StoryInteractWidget,
    fragment: Fragment
) = with(widget) {
    observer.showResult(result)
    dismissLoadingDialog()
    // A result without a link is neither cached nor shared.
    result.result?.link?.let {
        linkTreeCache[it.linkid] = result
        // Player fragments open the share dialog at the current play index; other fragments share
        // directly.
        if (fragment is StoryPlayerFragment) {
            showShareDialog(result, fragment.playerState().currentIndex())
        } else {
            shareLinkTree(result)
        }
    }
}
