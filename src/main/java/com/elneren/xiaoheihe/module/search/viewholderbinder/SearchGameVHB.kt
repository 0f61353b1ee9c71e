/*
 * Binds a game search result: the base binder runs first, then the entry's JSON becomes a GameObj
 * drawn by the game-list binder for the row's view type.
 */
package com.elneren.xiaoheihe.module.search.viewholderbinder

import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.GeneralSearchInfo
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.game.adapter.viewholderbinder.gamelist.GameListVHBFactory
import com.elneren.xiaoheihe.module.game.adapter.viewholderbinder.gamelist.GameListVHBParam
import com.elneren.xiaoheihe.utils.JsonUtils

class SearchGameVHB(param: SearchVHBParam) : SearchViewHolderBinder(param) {

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: GeneralSearchInfo) {
        super.bindView(viewHolder, data)

        val obj = JsonUtils.fromJson(data.info, GameObj::class.java)
        // The report id and divider flag are copied from the search entry, so the shared game row
        // reports and draws its divider per search result.
        obj.report_id = data.report_id
        obj.showDivider = data.showDivider

        // A new param and binder are built on every bind.
        val param = GameListVHBParam(mContext, adapter, appDownloadController, keyPoint)
        val binder = GameListVHBFactory.getGameListVHB(
            param,
            viewHolder.itemViewType
        )
        binder.bindView(viewHolder, obj)
    }
}
