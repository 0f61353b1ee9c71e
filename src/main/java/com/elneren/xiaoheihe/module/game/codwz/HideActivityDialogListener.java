/*
 * Handles the dialog's "don't display" button. It hides the fragment's activity card, stores "0"
 * under a key made of "activity_shown" plus the activity id, then dismisses the dialog.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.content.DialogInterface;
import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class HideActivityDialogListener implements DialogInterface.OnClickListener {
    final ActivityCardClickListener activityCardListener;

    HideActivityDialogListener(ActivityCardClickListener activityCardListener) {
        this.activityCardListener = activityCardListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activityCardListener.fragment.mVgActivityCard.setVisibility(View.GONE);
        PrefsUtils.putString(
                "activity_shown" + activityCardListener.activityObj.getActivity_id(),
                "0");
        dialog.dismiss();
    }
}
