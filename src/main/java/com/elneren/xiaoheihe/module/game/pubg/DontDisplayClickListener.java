/*
 * Confirm action of the activity card dialog: it hides the card, stores "0" under activity_shown
 * plus the activity id (id 12 gives the key activity_shown12), then dismisses the dialog.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.content.DialogInterface;
import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class DontDisplayClickListener implements DialogInterface.OnClickListener {
    final ActivityCardClickListener listener;

    DontDisplayClickListener(ActivityCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.fragment.mVgActivityCard.setVisibility(View.GONE);
        PrefsUtils.putString("activity_shown" + listener.activityObj.getActivity_id(), "0");
        dialog.dismiss();
    }
}
