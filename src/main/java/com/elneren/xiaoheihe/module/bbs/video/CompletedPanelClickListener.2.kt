/*
 * A single shared listener whose empty onClick just consumes the click.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View

object CompletedPanelClickListener : View.OnClickListener {
    override fun onClick(it: View) {
        // 消费即可
    }
}
