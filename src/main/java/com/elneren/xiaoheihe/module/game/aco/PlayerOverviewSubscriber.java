/*
 * Network observer for the player overview result that fills the fragment's followed-matches
 * bottom panel. It stores the returned matches on the fragment, wires the manage link, rebuilds
 * one preview row per match in the panel's container, and then passes the summary URL to the
 * fragment's online-status check. When the match list is null or empty, the panel is hidden
 * instead.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;
import android.widget.LinearLayout;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.network.ResultObserver;

class PlayerOverviewSubscriber extends ResultObserver<Result<DACPlayerOverviewObj>> {
    final ACOGameDataFragment fragment;

    PlayerOverviewSubscriber(ACOGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Result<DACPlayerOverviewObj> result) {
        // Results that arrive while the fragment is inactive, before its bottom panel exists, or
        // without a payload are dropped, and the panel is left unchanged.
        if (!fragment.isActive() || fragment.bottomPanel == null || result.getResult() == null) {
            return;
        }
        // Stored on the fragment before the check, so a null or empty list replaces any earlier
        // matches.
        fragment.followMatches = result.getResult().getMatches();
        if (fragment.followMatches != null && fragment.followMatches.size() > 0) {
            fragment.bottomPanel.setVisibility(View.VISIBLE);
            View rightTv = fragment.bottomPanel.findViewById(R.id.tv_management);
            rightTv.setOnClickListener(new MatchManageClickListener(PlayerOverviewSubscriber.this));
            LinearLayout matchContainer = fragment.bottomPanel.findViewById(R.id.ll_follow_matches_container);
            // Clearing first stops repeated results from stacking duplicate rows.
            matchContainer.removeAllViews();
            for (int i = 0; i < fragment.followMatches.size(); i++) {
                View convertView = fragment.layoutInflater.inflate(R.layout.item_aco_follow_matches_preview, matchContainer, false);
                BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(
                        R.layout.item_aco_follow_matches_preview, convertView);
                // Dividers are hidden on the first and last rows and shown on the rows between;
                // with 4 matches only rows 1 and 2 show one, and a single match shows none.
                holder.getView(R.id.divider).setVisibility(i == 0 || i == fragment.followMatches.size() - 1 ? View.GONE : View.VISIBLE);
                AcoPlayerBinder.bind(holder, (DACMatchObj) fragment.followMatches.get(i));
                matchContainer.addView(convertView);
            }
            // Reached only when there are matches, so an empty list never starts the online-status
            // check.
            fragment.checkOnlineStatus(result.getResult().getSummary_url());
        } else {
            fragment.bottomPanel.setVisibility(View.GONE);
        }
    }
}
