/*
 * Handles a tap on the activity card's dismiss text by asking for confirmation in a dialog. The
 * positive button hands off to DontDisplayDialogListener, which reads this listener's fragment and
 * activity fields to hide the card and remember the choice. Cancel goes to
 * ActivityCardCancelListener.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.view.CustomDialog;

class ActivityCardClickListener implements View.OnClickListener {
    ActivityCardClickListener(EclipseGameDataFragment fragment, ActivityObj activity) {

        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Both fields are package-visible so the dialog listeners can reach the fragment's card view
     * and the activity id.
     */
    final EclipseGameDataFragment fragment;
    final ActivityObj activity;

    @Override
    public void onClick(View v) {
        new CustomDialog.DialogBuilder(fragment.activity)
                .setTitle(fragment.getString(R.string.prompt))
                .setMessage(fragment.getString(R.string.do_not_display_activity_tips))
                .setPositiveButton(R.string.dont_display, new DontDisplayDialogListener(this))
                .setNegativeButton(R.string.cancel, new ActivityCardCancelListener(this))
                .show();
    }
}
