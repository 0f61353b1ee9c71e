/*
 * Asks the user to confirm hiding the activity card when its "don't display" text is tapped. The
 * fields keep the fragment, the card view and the activity so the dialog's button listeners can
 * reach them.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.view.CustomDialog;

class ActivityCardClickListener implements View.OnClickListener {
    final Destiny2GameDataFragment fragment;
    final ViewGroup group;
    final ActivityObj activity;

    ActivityCardClickListener(Destiny2GameDataFragment fragment, ViewGroup group, ActivityObj activity) {
        this.fragment = fragment;
        this.group = group;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both dialog buttons receive this listener, so their handlers get the card view and the
        // activity through its fields.
        new CustomDialog.DialogBuilder(fragment.activity).setTitle(fragment.getString(R.string.prompt))
                .setMessage(fragment.getString(R.string.do_not_display_activity_tips))
                .setPositiveButton(R.string.dont_display, new DismissActivityClickListener(this))
                .setNegativeButton(R.string.cancel, new CancelActivityClickListener(this))
                .show();
    }


}
