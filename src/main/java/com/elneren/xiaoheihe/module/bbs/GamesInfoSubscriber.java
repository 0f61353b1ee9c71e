/*
 * Receives the games-info response for a post and shows the first returned game as a card inside
 * the given container, or hides the container when there is nothing to show. Binding goes through
 * GameCardBinder on a holder made from the game item layout. The container's tap opens the game,
 * and the follow label gets its own tap handling. The fragment reference is shared with both click
 * listeners it creates.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.GamesInfoResultObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;

class GamesInfoSubscriber extends ResultObserver<Result<GamesInfoResultObj>> {
    final PostDetailFragment fragment;
    final View container;
    final View parent;

    GamesInfoSubscriber(PostDetailFragment fragment,
                        View container,
                        View parent) {
        this.fragment = fragment;
        this.container = container;
        this.parent = parent;
    }

    @Override
    public void onNext(Result<GamesInfoResultObj> result) {
        // Hides the card when the fragment is no longer active, or when the result, its payload or
        // its game list is null or empty. The checks short-circuit in that order.
        if (!fragment.isActive() || result == null || result.getResult() == null || StringUtils.isListEmpty(result.getResult().getBase_infos())) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        GameObj item = result.getResult().getBase_infos().get(0);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.item_game, parent);
        GameCardBinder.bindGameItem(holder, item, "follow_state");
        container.setOnClickListener(new GameOpenClickListener(this, item));
        TextView followStateView = (TextView) holder.getView(R.id.tv_follow_state);
        // A game with a Ixrilin price gets a non-clickable follow label. Otherwise, tapping the
        // label follows the game.
        if (item.getIxrilin_price() != null) {
            followStateView.setClickable(false);
        } else {
            followStateView.setOnClickListener(new FollowStateClickListener(this, followStateView, item));
        }
    }
}
