/*
 * Binds each CollectionFolder to a row of R.layout.item_collection_folder_menu, showing its name
 * and making the name clickable for that folder.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.content.Context
import android.widget.TextView
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.CollectionFolder

class CollectionFolderMenuAdapter(list: List<CollectionFolder>?, private val videoUI: PostVideoUI, context: Context?) : BaseRecyclerAdapter<CollectionFolder>(context, list, R.layout.item_collection_folder_menu) {
    override fun onBindViewHolder(viewHolder: BaseRecyclerAdapter.ViewHolder, data: CollectionFolder) {
        val folderName = viewHolder.getView(R.id.tv_folder_name) as TextView

        folderName.text = data.name
        // A new listener is created on each bind, so a recycled row acts on the folder it
        // currently shows.
        folderName.setOnClickListener(FolderItemClickListener(videoUI, data))
    }
}
