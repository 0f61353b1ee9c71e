/*
 * Title-bar action handler that passes a tap to EditVoteActivity.submitVote, which validates,
 * uploads and returns the vote.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final EditVoteActivity activity;

    SubmitClickListener(EditVoteActivity activity) {
        this.activity = activity;
    }

    private void doClick(View v) {
        activity.submitVote();
    }

    @Override
    public void onClick(View v) {
        doClick(v);
    }
}
