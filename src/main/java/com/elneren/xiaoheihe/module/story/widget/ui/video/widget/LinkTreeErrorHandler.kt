/*
 * Reports a failed fetch to the observer, then closes the widget's loading dialog.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

/**
 * 拉取数据失败处理
 */
internal fun onLinkTreeFailure(observer: LinkTreeObserver, e: Throwable, widget: StoryInteractWidget) = with(widget) {
    observer.showError(e)
    dismissLoadingDialog()
}
