/*
 * On each click, passes the MoreMenuBinding held since construction to the UI's
 * callOnCollectClicked, ignoring the clicked view.
 */
package com.elneren.xiaoheihe.module.video.component

import android.view.View

import com.elneren.xiaoheihe.databinding.MoreMenuBinding

internal class MoreMenuItemClickListener(
    private val ui: DanmakuUI,
    private val binding: MoreMenuBinding,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ui.callOnCollectClicked(binding)
    }
}
