/*
 * Binds one history group per row, with the group's key shown as a time header above a nested list
 * of its games. Each bind wraps a new GameListAdapter over obj.value in an RVHeaderFooterAdapter
 * and attaches the wrapper to the row's RecyclerView.
 */
package com.elneren.xiaoheihe.module.game.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter
import com.elneren.xiaoheihe.bean.game.GetGameHistoryObj

class GetGamesHistoryAdapter(var mContext: Context, list: MutableList<GetGameHistoryObj>) : RVCommonAdapter<GetGameHistoryObj>(mContext, list, R.layout.item_get_games_history) {
    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder?, obj: GetGameHistoryObj?) {
        if (obj != null) {
            val rv_game = viewHolder?.getView<RecyclerView>(R.id.rv_game)
            rv_game?.layoutManager = LinearLayoutManager(mContext)
            val gameAdapter = GameListAdapter(mContext, obj.value, null, null)
            val headFooterAdapter = RVHeaderFooterAdapter(gameAdapter);
            // mContext must be an Activity, or this cast throws. The header is inflated against
            // rv_game for its layout params but is not attached, because the wrapper adds it.
            val headerView: View = (mContext as Activity).layoutInflater.inflate(R.layout.layout_get_game_history_header, rv_game, false)
            headerView.findViewById<TextView>(R.id.tv_time).text = obj.key

            headFooterAdapter.addHeaderView(R.layout.layout_get_game_history_header, headerView)

            // The game adapter is marked as having a header before the wrapper is set as the
            // adapter.
            gameAdapter.setHasHeader(true)
            rv_game?.adapter = headFooterAdapter
        }
    }
}
