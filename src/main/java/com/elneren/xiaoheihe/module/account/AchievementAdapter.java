/*
 * Binds each GameAchievementObj row by passing its card view to
 * AccountViewUtils.bindAchievementCard with a new CardClickListener for that item.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.account.GameAchievementObj;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;

import java.util.List;

class AchievementAdapter extends BaseRecyclerAdapter<GameAchievementObj> {
    /**
     * Read by CardClickListener to reach openProfile and steamId on the owning fragment.
     */
    final AchievementFragmentx fragment;

    AchievementAdapter(AchievementFragmentx fragment, Context mContext, List<GameAchievementObj> mData, int layoutResId) {
        super(mContext, mData, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder helper, GameAchievementObj item) {

        ViewGroup vgCard = (ViewGroup) helper.getItemView();
        AccountViewUtils.bindAchievementCard(vgCard, item, new CardClickListener(this, item));
    }
}
