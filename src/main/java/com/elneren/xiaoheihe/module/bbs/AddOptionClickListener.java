/*
 * Appends a blank option to the vote editor's option list when tapped.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSVoteOptionObj;

class AddOptionClickListener implements View.OnClickListener {

    final EditVoteActivity activity;

    AddOptionClickListener(EditVoteActivity activity) {
        this.activity = activity;
    }

    private void doClick(View v) {
        BBSVoteOptionObj newOption = new BBSVoteOptionObj();
        activity.optionList.add(newOption);
        // The option was just appended, so its row index is size minus one.
        activity.optionAdapter.notifyItemInserted(activity.optionList.size() - 1);
    }

    @Override
    public void onClick(View v) {
        doClick(v);
    }
}
