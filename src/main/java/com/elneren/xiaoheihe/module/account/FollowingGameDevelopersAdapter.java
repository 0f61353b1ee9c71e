/*
 * Binds each followed developer to a list row. The shared game card binding fills in the content,
 * the divider is hidden on the last row, and tapping the row opens that developer's detail screen.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameDeveloperObj;
import com.elneren.xiaoheihe.module.game.GameCardBinder;

import java.util.List;

class FollowingGameDevelopersAdapter extends BaseRecyclerAdapter<GameDeveloperObj> {

    /**
     * Kept so the click listener can reach the activity's context.
     */
    final FollowingGameDevelopersActivity activity;

    FollowingGameDevelopersAdapter(FollowingGameDevelopersActivity activity, Context context, List<GameDeveloperObj> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, GameDeveloperObj item) {
        GameCardBinder.bindDeveloper(holder, item);
        View divider = holder.getView(R.id.divider);
        View cvContent = holder.getItemView();
        // No divider below the last item
        if (item == mDataList.get(getItemCount() - 1)) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        final String developerId = item.getDvpid();
        cvContent.setOnClickListener(new DeveloperClickListener(this, developerId));
    }
}
