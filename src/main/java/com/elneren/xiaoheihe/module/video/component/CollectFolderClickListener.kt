/*
 * Passes the bound folder's id to the UI's collect action on each click; if no action is set, the
 * click does nothing.
 */
package com.elneren.xiaoheihe.module.video.component

import android.view.View

import com.elneren.xiaoheihe.bean.bbs.CollectionFolder

/**
 * 选择收藏夹
 */
internal class CollectFolderClickListener(
    private val ui: DanmakuUI,
    private val folder: CollectionFolder,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ui.collectAction?.onAction(folder.id)
    }
}
