package com.elneren.xiaoheihe.module.search.viewholderbinder.recommend

import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.IxriLinContentObj
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.game.GameCardBinder
import com.elneren.xiaoheihe.module.game.GameIntentFactory
import com.elneren.xiaoheihe.utils.UserUtils

/**
 * type=game: the game's row; a tap opens the game's page.
 */
class SearchRecGame(param: SearchRecommendVHBParam) : SearchRecommendViewHolderBinder(param) {
    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: IxriLinContentObj) {
        super.bindView(viewHolder, data)
        val obj = data.data as GameObj
        GameCardBinder.bindGameItemDetailed(viewHolder, obj, null, true)
        viewHolder.convertView.setOnClickListener {
            context.startActivity(GameIntentFactory.getGameDetailIntent(context, obj.h_src, obj.appid, obj.game_type, null, UserUtils.getSteamId(), UserUtils.getUserId(), null))
        }
    }
}
