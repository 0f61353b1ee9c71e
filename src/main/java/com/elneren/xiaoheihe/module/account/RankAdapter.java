package com.elneren.xiaoheihe.module.account;

import android.content.Context;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;

import java.util.List;

/** The friend rank's rows: a friend's row, with the rank column under a ranking filter. */
class RankAdapter extends BaseRecyclerAdapter<PlayerRankObj> {
    final FriendRankFragment fragment;

    RankAdapter(FriendRankFragment fragment, Context context, List<PlayerRankObj> players) {
        super(context, players, R.layout.item_friend_online);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, PlayerRankObj player) {
        boolean ranking = fragment.rankHeader.getVisibility() == android.view.View.VISIBLE;
        AccountViewUtils.bindFriendItem(holder, player, ranking, holder.getAdapterPosition() == getItemCount() - 1);
    }
}
