/*
 * Binds each friend row of the MMR ranking. The friend is turned into a PlayerRankObj and drawn by
 * PubgCardBinder.bindPlayerRankItem, with a listener that opens that friend's overview. Each bound
 * position is also recorded in the fragment's checkedPositions, which the fragment clears whenever
 * it reloads from the first page.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.content.Context;

import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentFriendObj;

import java.util.List;

class FriendRankAdapter extends BaseRecyclerAdapter<R6ContentFriendObj> {
    final R6FriendRankFragment fragment;

    FriendRankAdapter(R6FriendRankFragment friendRankFragment, Context context, List<R6ContentFriendObj> mDataList, int layoutId) {
        super(context, mDataList, layoutId);
        this.fragment = friendRankFragment;
    }

    @Override
    public void convert(final ViewHolder holder, final R6ContentFriendObj obj) {
        if (obj instanceof R6ContentFriendObj) {
            final PlayerRankObj playerRankObj = obj.toPlayerRank();
            final String friend_id = obj.getId();
            final String friend_name = obj.getName();

            // The two flags tell the binder whether the row is first or last in this adapter; with
            // 5 friends, position 0 gets true,false and position 4 gets false,true, and a single
            // row gets both true.
            com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder.bindPlayerRankItem(holder,
                    playerRankObj,
                    holder.getAdapterPosition() == 0,
                    holder.getAdapterPosition() == getItemCount() - 1,
                    true,
                    false,
                    new PlayerOverviewClickListener(this, friend_id, friend_name));

            if (!fragment.checkedPositions.contains(holder.getAdapterPosition())) {
                fragment.checkedPositions.add(holder.getAdapterPosition());
            }
        }
    }
}
