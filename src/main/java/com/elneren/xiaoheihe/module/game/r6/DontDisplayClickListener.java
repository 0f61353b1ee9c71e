/*
 * When the user confirms the dialog, hides the tip's group, stores "0" under "activity_shown" plus
 * the activity id, and dismisses the dialog.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.content.DialogInterface;
import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class DontDisplayClickListener implements DialogInterface.OnClickListener {
    final ActivityTipClickListener listener;

    DontDisplayClickListener(ActivityTipClickListener activityTipClickListener) {
        this.listener = activityTipClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.group.setVisibility(View.GONE);
        // The key includes the activity id, so each activity's entry is written separately.
        PrefsUtils.putString("activity_shown" + this.listener.activityObj.getActivity_id(), "0");
        dialog.dismiss();
    }
}
