/*
 * Carries out the "don't display" choice from the confirmation dialog.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

import android.content.DialogInterface;
import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

/**
 * 设置点击后不再显示
 */
class DontDisplayListener implements DialogInterface.OnClickListener {
    final ActivityDialogClickListener listener;

    DontDisplayListener(ActivityDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Hides the card now and stores "0" under "activity_shown" plus the activity id, keeping
        // the choice in preferences.
        listener.fragment.mVgActivityCard.setVisibility(View.GONE);
        PrefsUtils.putString("activity_shown" + listener.activity.getActivity_id(), "0");
        dialog.dismiss();
    }
}
