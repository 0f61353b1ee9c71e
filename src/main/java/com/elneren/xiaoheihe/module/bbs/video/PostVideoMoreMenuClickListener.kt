package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.databinding.MoreMenuBinding

internal class PostVideoMoreMenuClickListener(private val ui: PostVideoUI, private val menu: MoreMenuBinding) : View.OnClickListener {
    override fun onClick(it: View) {
        // Opens the menu built from the binding captured at construction.
        PostVideoUI.showMoreMenu(ui, menu)
    }
}
