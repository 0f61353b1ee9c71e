/*
 * Hides the activity card and stores "0" under "activity_shown" plus the activity id, then
 * dismisses the dialog. bindOverview reads that key, so the card stays hidden on later loads.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.content.DialogInterface;
import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class DontDisplayConfirmListener implements DialogInterface.OnClickListener {


    final ActivityCardClickListener listener;

    DontDisplayConfirmListener(ActivityCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.mVgActivityCard.setVisibility(View.GONE);
        PrefsUtils.putString("activity_shown" + listener.activityObj.getActivity_id(), "0");
        dialog.dismiss();
    }
}
