/*
 * Handles the dialog's don't-display button: hides the fragment's activity card, writes "0" under
 * activity_shown plus the activity id so each activity keeps its own entry, and closes the dialog.
 */
package com.elneren.xiaoheihe.module.game.csgo;

import android.content.DialogInterface;
import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class DontDisplayActivityListener implements DialogInterface.OnClickListener {
    final ActivityTipsClickListener listener;
    DontDisplayActivityListener(ActivityTipsClickListener listener){
        this.listener=listener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.fragment.mVgActivityCard.setVisibility(View.GONE);
        PrefsUtils.putString("activity_shown"+listener.activityObj.getActivity_id(), "0");
        dialog.dismiss();
    }
}
