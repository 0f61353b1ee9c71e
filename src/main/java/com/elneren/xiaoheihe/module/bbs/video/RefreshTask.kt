/*
 * A Runnable that refreshes the UI's status icon each time it runs.
 */
package com.elneren.xiaoheihe.module.bbs.video

internal class RefreshTask(private val ui: PostVideoUI) : Runnable {
    override fun run() = ui.refreshStatusIcon()
}
