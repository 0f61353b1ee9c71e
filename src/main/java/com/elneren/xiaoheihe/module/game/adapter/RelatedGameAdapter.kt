/*
 * Binds each GameObj to a related-game card showing a rounded icon, the name, the current price
 * and, only when it differs, the initial price struck through. The first card gets a 10dp margin
 * on both sides, and every other card gets only the right one. Tapping a card starts
 * GameDetailsActivity with that game's ids and the current user.
 */
package com.elneren.xiaoheihe.module.game.adapter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.game.GameDetailsActivity
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.UserUtils
import com.elneren.hbutils.utils.ViewUtils

class RelatedGameAdapter(mContext: Context?, dataList: MutableList<GameObj>?) : RVCommonAdapter<GameObj>(mContext, dataList, R.layout.item_related_game) {
    var mContext: Context? = mContext
    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder?, data: GameObj?) {
        val padding = DisplayUtils.dp2px(mContext, 10f)
        // Both branches run on every bind, so a view reused at another position has its margins
        // reset. With padding at 10dp, position 0 gets 10dp left and right, and any later position
        // gets 0 left and 10dp right.
        if (viewHolder?.position == 0) {
            DisplayUtils.setMargins(viewHolder.getItemView(), padding, 0, padding, 0)
        } else {
            DisplayUtils.setMargins(viewHolder?.getItemView(), 0, 0, padding, 0)
        }
        if (data != null) {
            val icon = viewHolder?.getView(R.id.iv_game_icon) as ImageView?
            val name = viewHolder?.getView(R.id.tv_game_name) as TextView?
            val currentPrice = viewHolder?.getView(R.id.tv_current_price) as TextView?
            val initialPrice = viewHolder?.getView(R.id.tv_initial_price) as TextView?
            if (icon != null) {
                ImageLoader.loadRoundedImage(data.image,
                    icon, DisplayUtils.dp2px(mContext, 4f), R.drawable.common_default_placeholder_375x210)
            }
            name?.text = data.name
            currentPrice?.text = data.price.current
            ViewUtils.setFont(currentPrice, 5)
            // The else branch hides the view again, so a card reused after a discounted game does
            // not keep the old struck price. OR-ing the flag keeps the paint's other flags.
            if (data.price.current != data.price.initial) {
                initialPrice?.text = data.price.initial
                initialPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                initialPrice?.visibility = View.VISIBLE
            } else {
                initialPrice?.visibility = View.GONE
            }
            viewHolder?.getItemView()?.setOnClickListener {
                mContext!!.startActivity(
                    GameDetailsActivity.buildChannelIntent(mContext, data.h_src, data.steam_appid,
                    data.game_type, null, UserUtils.getUserId(), UserUtils.getUserName(), null))
            }
        }
    }
}
