/*
 * Shows a confirmation dialog when the activity card's don't-display control is tapped. Confirming
 * goes to DontDisplayConfirmListener, which hides the card and remembers the choice; cancelling
 * goes to CancelClickListener. Both listeners get this instance, so they can reach the activity
 * and activityObj.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.view.CustomDialog;

class ActivityCardClickListener implements View.OnClickListener {

    final PSNPlayerOverViewActivity activity;
    final ActivityObj activityObj;

    ActivityCardClickListener(PSNPlayerOverViewActivity activity, ActivityObj activityObj) {
        this.activity = activity;
        this.activityObj = activityObj;
    }


    @Override
    public void onClick(View v) {
        new CustomDialog.DialogBuilder(activity.mContext)
                .setTitle(activity.getString(R.string.prompt))
                .setMessage(activity.getString(R.string.do_not_display_activity_tips))
                .setPositiveButton(R.string.dont_display, new DontDisplayConfirmListener(this))
                .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                .show();
    }
}
