/*
 * Ends the vote editor with RESULT_OK and an intent that has no EXTRA_VOTE_INFO, unlike the result
 * built by EditVoteActivity.finishWithResult.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DeleteVoteClickListener implements View.OnClickListener {

    final EditVoteActivity activity;

    DeleteVoteClickListener(EditVoteActivity activity) {
        this.activity = activity;
    }

    private void doClick(View v) {
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        doClick(v);
    }
}
