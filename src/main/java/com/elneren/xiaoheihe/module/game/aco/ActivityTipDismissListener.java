/*
 * Positive-button handler of the activity tip dialog. It hides the tip layout, stores "0" under a
 * key made of "activity_shown" plus the activity id (for example activity_shown42), and then
 * closes the dialog.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.content.DialogInterface;
import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class ActivityTipDismissListener implements DialogInterface.OnClickListener {
    final ActivityTipClickListener clickListener;

    ActivityTipDismissListener(ActivityTipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.layout.setVisibility(View.GONE);
        PrefsUtils.putString("activity_shown" + clickListener.activityObj.getActivity_id(), "0");
        dialog.dismiss();
    }
}
