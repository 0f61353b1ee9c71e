package com.elneren.xiaoheihe.module.game.nswitch.adapter

import android.content.Context
import android.widget.ImageView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.utils.ImageLoader

/** The Switch avatars to choose from; a tap reports the avatar to the [OnAvatarCheckedListener]. */
class AvatarAdapter(context: Context, avatars: List<String>) : RVCommonAdapter<String>(context, avatars, R.layout.item_avatar) {
    private var listener: OnAvatarCheckedListener? = null

    fun setOnAvatarChecked(listener: OnAvatarCheckedListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(viewHolder: RVCommonViewHolder, data: String) {
        ImageLoader.loadImage(data, viewHolder.getView<ImageView>(R.id.iv_avatar))
        viewHolder.itemView.setOnClickListener { listener?.onAvatarChecked(data) }
    }

    interface OnAvatarCheckedListener {
        fun onAvatarChecked(avartar: String)
    }
}
