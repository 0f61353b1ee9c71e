/*
 * A recycler adapter for event entry items. Each bind tags the item view with its KeyDescObj,
 * binds the item layout, and hands that binding to the shared ConceptLinkContentRender to fill in.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import androidx.appcompat.app.AppCompatActivity
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter.ViewHolder
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.databinding.ItemPictureEventEntryBinding

class EventEntryAdapter(
    list: List<KeyDescObj>,
    private val render: ConceptLinkContentRender,
    activity: AppCompatActivity
) :
    BaseRecyclerAdapter<KeyDescObj>(activity, list, R.layout.item_picture_event_entry) {
    override fun onBindViewHolder(holder: ViewHolder?, item: Any?) {
        // The cast allows null, so a null item reaches the guard in bindEntry instead of throwing.
        bindEntry(holder, item as KeyDescObj?)
    }

    fun bindEntry(holder: ViewHolder?, data: KeyDescObj?) {
        if (holder == null || data == null) return
        // The entry is stored on the item view under R.id.rb_0, so code that holds only the view
        // can read it back.
        holder.itemView.setTag(R.id.rb_0, data)
        val binding = ItemPictureEventEntryBinding.bind(holder.itemView)
        render.bindEventEntry(binding, data)
    }
}
