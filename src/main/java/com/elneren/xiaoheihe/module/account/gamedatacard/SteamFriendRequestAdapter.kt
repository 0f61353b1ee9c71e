package com.elneren.xiaoheihe.module.account.gamedatacard

import android.content.Context
import android.widget.ImageView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.bean.account.steaminfo.SteamFriendRequestObj
import com.elneren.xiaoheihe.utils.ImageLoader

/**
 * The rows of the Steam friend request history (item_steam_friend_request): the other player's
 * avatar and name ("to" or "from" them, by the page's tab), the request's state and time.
 */
class SteamFriendRequestAdapter(context: Context, list: MutableList<SteamFriendRequestObj?>) :
    BaseRecyclerAdapter<SteamFriendRequestObj?>(context, list, R.layout.item_steam_friend_request) {
    private var sent = false

    fun setSent(sent: Boolean) {
        this.sent = sent
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseRecyclerAdapter.ViewHolder, data: SteamFriendRequestObj?) {
        if (data == null) return
        ImageLoader.loadImage(data.avatar, holder.getView<ImageView>(R.id.iv_avatar))
        holder.setText(R.id.tv_name, holder.itemView.context.getString(if (sent) R.string.steam_friend_request_to else R.string.steam_friend_request_from, data.nickname))
        holder.setText(R.id.tv_desc, data.state_desc)
        holder.setText(R.id.tv_time, data.time_desc)
    }
}
