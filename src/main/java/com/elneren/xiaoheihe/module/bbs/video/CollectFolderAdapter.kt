/*
 * Fills the collection-folder menu: each row shows one CollectionFolder's name, and tapping the
 * name gives that folder to a CollectFolderClickListener bound to the same PostVerticalVideoUI.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.content.Context
import android.widget.TextView
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.CollectionFolder

/**
 * 收藏夹列表适配器（填充收藏夹列表菜单）
 */
class CollectFolderAdapter internal constructor(list: List<CollectionFolder>?, private val ui: PostVerticalVideoUI, context: Context?) :
    BaseRecyclerAdapter<CollectionFolder>(context,
        list,
        R.layout.item_collection_folder_menu
    ) {
    override fun onBindViewHolder(viewHolder: BaseRecyclerAdapter.ViewHolder, data: CollectionFolder) {
        val tvFolderName = viewHolder.getView(R.id.tv_folder_name) as TextView
        tvFolderName.text = data.name
        // The listener is set anew on every bind, so a recycled row acts on the folder now bound
        // to it.
        tvFolderName.setOnClickListener(CollectFolderClickListener(ui, data))
    }
}
