/*
 * Binds each game row through PSNViewHelper.bindGameItem and gives every row its own
 * TrophyClickListener for that item. It keeps the activity so those listeners can reach its
 * context and playerId.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.content.Context;

import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.psn.PSNGameObj;

import java.util.List;

class GamesAdapter extends BaseRecyclerAdapter<PSNGameObj> {
    final PSNPlayerOverViewActivity activity;

    GamesAdapter(PSNPlayerOverViewActivity activity, Context mContext, List<PSNGameObj> mData, int layoutID) {
        super(mContext, mData, layoutID);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, PSNGameObj item) {
        PSNViewHelper.bindGameItem(holder, item, new TrophyClickListener(this, item));
    }
}
