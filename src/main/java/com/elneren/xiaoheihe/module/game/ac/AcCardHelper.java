package com.elneren.xiaoheihe.module.game.ac;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.game.ac.DACBuffStatsObj;
import com.elneren.xiaoheihe.bean.game.ac.DACChessStatsObj;
import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;

/**
 * Binds the auto-chess stats rows (matches, chess pieces, buffs, players) of the DAC pages, which
 * the ACO pages share through AcoPlayerBinder: a row's rank (tv_rank), name (tv_name), description
 * (tv_desc), value (tv_value) and avatar (iv_avatar), each where the row has it. A player row opens
 * that player's overview page.
 */
public class AcCardHelper {

    /** The colour of a day or week by its match count: none, 1-2, 3-5, more. */
    public static int getCountColor(Context context, String count) {
        int n = NumberUtils.parseInt(count);
        int res = n <= 0 ? R.color.dac_count_0 : n <= 2 ? R.color.dac_count_1 : n <= 5 ? R.color.dac_count_2 : R.color.dac_count_3;
        return context.getResources().getColor(res);
    }

    public static void bindMatch(BaseRecyclerAdapter.ViewHolder holder, DACMatchObj match) {
        openMatch(holder.getItemView(), match);
    }

    public static void bindMatchPreview(BaseRecyclerAdapter.ViewHolder holder, DACMatchObj match) {
        openMatch(holder.getItemView(), match);
    }

    public static void bindFollowMatch(BaseRecyclerAdapter.ViewHolder holder, DACMatchObj match) {
        openMatch(holder.getItemView(), match);
    }

    /** Shows the match in the row: its rank, level and player. */
    public static void openMatch(View row, DACMatchObj match) {
        setText(row, R.id.tv_rank, "#" + match.getRank());
        setText(row, R.id.tv_name, match.getLevel_desc());
        setText(row, R.id.tv_desc, match.getLevel());
    }

    public static void bindChess(BaseRecyclerAdapter.ViewHolder holder, DACChessStatsObj chess, String playerId, String season) {
        bindStats(holder.getItemView(), chess.getMatch_count(), chess.getAvg_rank(), chess.getWin_rate(), chess.getPick_rate());
    }

    public static void bindChessStats(BaseRecyclerAdapter.ViewHolder holder, DACChessStatsObj chess, String playerId, String season) {
        bindChess(holder, chess, playerId, season);
    }

    public static void bindBuff(BaseRecyclerAdapter.ViewHolder holder, DACBuffStatsObj buff, String playerId, String season) {
        bindStats(holder.getItemView(), buff.getMatch_count(), buff.getAvg_rank(), buff.getWin_rate(), buff.getPick_rate());
    }

    public static void bindFavourBuffItem(BaseRecyclerAdapter.ViewHolder holder, DACBuffStatsObj buff, String playerId, String season) {
        bindBuff(holder, buff, playerId, season);
    }

    private static void bindStats(View row, String matchCount, String avgRank, String winRate, String pickRate) {
        setText(row, R.id.tv_rank, avgRank);
        setText(row, R.id.tv_name, matchCount);
        setText(row, R.id.tv_desc, winRate);
        setText(row, R.id.tv_value, pickRate);
    }

    /** A friend of the ranking card; the first row is the user's own. */
    public static void bindFriend(BaseRecyclerAdapter.ViewHolder holder, PlayerInfoObj player, boolean self) {
        bindFriendRank(holder, player, self);
    }

    public static void bindFriendRank(BaseRecyclerAdapter.ViewHolder holder, PlayerInfoObj player, boolean self) {
        bindPlayerItem(holder, player, self);
        setText(holder.getItemView(), R.id.tv_rank, player.getRank());
    }

    public static void bindFavourPlayer(BaseRecyclerAdapter.ViewHolder holder, PlayerInfoObj player) {
        bindPlayerItem(holder, player, false);
    }

    public static void bindPlayerItem(BaseRecyclerAdapter.ViewHolder holder, PlayerInfoObj player, boolean self) {
        bindPlayer(holder.getItemView(), player, DACPlayerOverViewActivity.createIntent(holder.getItemView().getContext(), player.getPlayer_id(), player.getNickname()));
    }

    /** Name, level, value and avatar of a player row, which opens the given overview page. */
    protected static void bindPlayer(View row, PlayerInfoObj player, final Intent overview) {
        setText(row, R.id.tv_name, player.getNickname() != null ? player.getNickname() : player.getName());
        setText(row, R.id.tv_desc, player.getLevel_desc());
        setText(row, R.id.tv_value, player.getValue());
        ImageView avatar = row.findViewById(R.id.iv_avatar);
        if (avatar != null) {
            ImageLoader.loadImage(player.getAvatar(), avatar);
        }
        row.setOnClickListener(v -> v.getContext().startActivity(overview));
    }

    protected static void setText(View row, int id, CharSequence text) {
        TextView view = row.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }
}
