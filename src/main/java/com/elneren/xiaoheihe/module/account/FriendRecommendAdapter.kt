package com.elneren.xiaoheihe.module.account

import android.content.Context
import android.widget.CheckBox
import android.widget.ImageView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.utils.ImageLoader

/**
 * The recommended Steam friends' rows (avatar, name, a box); a tap on a row ticks or unticks it
 * and tells [onSelectionChanged].
 */
class FriendRecommendAdapter(
    context: Context,
    private val items: MutableList<SelectableFriend>,
    private val onSelectionChanged: () -> Unit
) : BaseRecyclerAdapter<SelectableFriend>(context, items, R.layout.item_steam_friend_recommend) {

    override fun convert(h: ViewHolder, item: SelectableFriend) {
        ImageLoader.loadImage(item.friend.avatar, h.getView<ImageView>(R.id.iv_avatar))
        h.setText(R.id.tv_name, item.friend.username)
        h.getView<CheckBox>(R.id.cb_selected).isChecked = item.isSelected
        h.itemView.setOnClickListener {
            item.isSelected = !item.isSelected
            notifyItemChanged(h.adapterPosition)
            onSelectionChanged()
        }
    }

    fun setAllSelected(selected: Boolean) {
        items.forEach { it.isSelected = selected }
        notifyDataSetChanged()
        onSelectionChanged()
    }

    fun isAllSelected(): Boolean = items.isNotEmpty() && items.all { it.isSelected }

    fun selectedCount(): Int = items.count { it.isSelected }
}
