/*
 * Fills the fragment's followed-matches card from a player overview response. onNext ignores
 * results once the fragment is inactive, stores the returned matches in fragment.recentMatches,
 * rebuilds one preview row per match, and then asks the fragment to refresh friend status with the
 * summary URL. An empty or null match list hides the card instead.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;
import android.widget.LinearLayout;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.network.ResultObserver;

class PlayerOverviewSubscriber extends ResultObserver<Result<DACPlayerOverviewObj>> {

    final AcGameDataFragment fragment;

    PlayerOverviewSubscriber(AcGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Result<DACPlayerOverviewObj> result) {
        // Stops when the fragment is inactive, so a late response does not touch its views.
        if (!fragment.isActive()) {
            return;
        }
        // A missing card or a null result leaves both recentMatches and the card untouched.
        if (fragment.followMatchesCardView != null && result.getResult() != null) {
            fragment.recentMatches = result.getResult().getMatches();
            if (fragment.recentMatches != null && fragment.recentMatches.size() > 0) {
                fragment.followMatchesCardView.setVisibility(View.VISIBLE);
                fragment.followMatchesCardView.findViewById(R.id.tv_management).setOnClickListener(new ManagePlayersClickListener(this));
                LinearLayout ll_content = (LinearLayout) fragment.followMatchesCardView.findViewById(R.id.ll_follow_matches_container);
                // Clearing first keeps repeated responses from stacking duplicate rows.
                ll_content.removeAllViews();
                for (int i = 0; i < fragment.recentMatches.size(); i++) {
                    // Inflated with attachToRoot set to false, so the row gets the container's
                    // layout params and is added explicitly below.
                    View itemView = fragment.layoutInflater.inflate(R.layout.item_dac_follow_matches_preview, ll_content, false);
                    BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.item_dac_follow_matches_preview, itemView);
                    // The divider is hidden on the first and last rows: with three matches only
                    // the middle row shows it, and a single match shows none.
                    holder.getView(R.id.divider).setVisibility((i == 0 || i == fragment.recentMatches.size() - 1) ? View.GONE : View.VISIBLE);
                    AcCardHelper.bindFollowMatch(holder, (DACMatchObj) fragment.recentMatches.get(i));
                    ll_content.addView(itemView);
                }
                fragment.refreshFriendStatus(result.getResult().getSummary_url());
            } else {
                fragment.followMatchesCardView.setVisibility(View.GONE);
            }
        }
    }
}
