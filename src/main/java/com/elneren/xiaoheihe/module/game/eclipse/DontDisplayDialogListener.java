/*
 * Confirms hiding the activity card: it hides the fragment's card view and stores "0" under
 * "activity_shown" plus the activity id. renderOverview shows the card only while that key holds
 * "1", its default, so this activity stays hidden on later loads.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.content.DialogInterface;
import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class DontDisplayDialogListener implements DialogInterface.OnClickListener {
    DontDisplayDialogListener(ActivityCardClickListener activityCardClickListener) {
        cardListener = activityCardClickListener;
    }

    final ActivityCardClickListener cardListener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        cardListener.fragment.mVgActivityCard.setVisibility(View.GONE);
        PrefsUtils.putString(
                "activity_shown" + cardListener.activity.getActivity_id(),
                "0");
        dialog.dismiss();
    }
}
