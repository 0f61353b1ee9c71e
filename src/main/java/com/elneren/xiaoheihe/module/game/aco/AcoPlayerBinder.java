package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;

import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.game.ac.DACBuffStatsObj;
import com.elneren.xiaoheihe.bean.game.ac.DACChessStatsObj;
import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;
import com.elneren.xiaoheihe.module.game.ac.AcCardHelper;

/**
 * The ACO pages' rows: bound as the DAC rows are (AcCardHelper, the same beans), but a player row
 * opens the ACO overview page.
 */
public class AcoPlayerBinder extends AcCardHelper {

    /** Shows the tapped match of the rank strip in the strip's row. */
    public static void bindMatch(View row, DACMatchObj match) {
        openMatch(row, match);
    }

    public static void bind(BaseRecyclerAdapter.ViewHolder holder, DACMatchObj match) {
        bindFollowMatch(holder, match);
    }

    public static void bind(BaseRecyclerAdapter.ViewHolder holder, DACBuffStatsObj buff, String playerId, String season) {
        bindBuff(holder, buff, playerId, season);
    }

    public static void bindFavourChess(BaseRecyclerAdapter.ViewHolder holder, DACChessStatsObj chess, String playerId, String season) {
        bindChess(holder, chess, playerId, season);
    }

    public static void bindFavourPlayer(BaseRecyclerAdapter.ViewHolder holder, PlayerInfoObj player) {
        bindPlayerItem(holder, player, false);
    }

    public static void bindFriendRank(BaseRecyclerAdapter.ViewHolder holder, PlayerInfoObj player, boolean self) {
        bindPlayerItem(holder, player, self);
        setText(holder.getItemView(), com.elneren.xiaoheihe.R.id.tv_rank, player.getRank());
    }

    public static void bindPlayerItem(BaseRecyclerAdapter.ViewHolder holder, PlayerInfoObj player, boolean self) {
        bindPlayer(holder.getItemView(), player, ACOPlayerOverViewActivity.createIntent(holder.getItemView().getContext(), player.getPlayer_id(), player.getNickname()));
    }
}
