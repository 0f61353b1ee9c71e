/*
 * Handles the dialog's positive button. It hides the tip container, stores "0" under
 * "activity_shown" plus the activity id, and then dismisses the dialog.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.content.DialogInterface;
import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class DontDisplayClickListener implements DialogInterface.OnClickListener {
    final ActivityTipsClickListener parent;

    DontDisplayClickListener(ActivityTipsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.group.setVisibility(View.GONE);
        PrefsUtils.putString("activity_shown" + parent.obj.getActivity_id(), "0");
        dialog.dismiss();
    }
}
