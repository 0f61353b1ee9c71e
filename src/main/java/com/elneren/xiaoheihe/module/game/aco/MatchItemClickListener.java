/*
 * Click handler that MatchRankAdapter creates for each match row; on click it rebinds the captured
 * row view with the captured match.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;

class MatchItemClickListener implements View.OnClickListener {
    final MatchRankAdapter adapter;
    final View rootView;
    final DACMatchObj matchObj;

    MatchItemClickListener(MatchRankAdapter adapter, View rootView, DACMatchObj matchObj) {
        this.adapter = adapter;
        this.rootView = rootView;
        this.matchObj = matchObj;
    }
    @Override
    public void onClick(View v) {
        // Uses the row view and match captured at bind time, not the clicked view v.
        AcoPlayerBinder.bindMatch(rootView, matchObj);
    }
}
