/*
 * Asks for confirmation before an activity card is hidden for good: a tap shows a prompt dialog
 * whose positive button goes to DontDisplayListener and whose negative button goes to
 * CancelListener.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.view.CustomDialog;

/**
 * 活动卡片不再显示的确认提示
 */
class ActivityDialogClickListener implements View.OnClickListener {
    final CSGO5EGameDataFragment fragment;
    final ActivityObj activity;

    ActivityDialogClickListener(CSGO5EGameDataFragment fragment, ActivityObj activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // 弹窗说明
        new CustomDialog.DialogBuilder(fragment.activity).setTitle(fragment.getString(R.string.prompt))
                .setMessage(fragment.getString(R.string.do_not_display_activity_tips))
                .setPositiveButton(R.string.dont_display, new DontDisplayListener(ActivityDialogClickListener.this))
                .setNegativeButton(R.string.cancel, new CancelListener(ActivityDialogClickListener.this))
                .show();
    }
}
