/*
 * Asks the user, through a confirm dialog, whether an activity banner should stop being shown. The
 * positive button hands off to HideActivityConfirmListener, which reads this object's bannerView
 * and activityObj fields, so those fields are the state the two listeners share. The negative
 * button only closes the dialog.
 */
package com.elneren.xiaoheihe.module.game.ow;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.view.CustomDialog;

class ActivityBannerClickListener implements View.OnClickListener {

    final OWGameDataFragment fragment;
    /**
     * Banner container that the confirm listener hides with GONE when the user picks the
     * don't-display button.
     */
    final ViewGroup bannerView;
    /**
     * Supplies the activity id that the confirm listener uses to build its preference key.
     */
    final ActivityObj activityObj;

    ActivityBannerClickListener(OWGameDataFragment fragment, ViewGroup bannerView,
                                ActivityObj activityObj) {
        this.fragment = fragment;
        this.bannerView = bannerView;
        this.activityObj = activityObj;
    }

    @Override
    public void onClick(View v) {
                                                // The positive button gets this listener itself, so
                                                // the hide step acts on the same banner and activity
                                                // this click was bound to.
                                                new CustomDialog.DialogBuilder(fragment.activity)
                                                        .setTitle(
                                                                fragment.getString(R.string.prompt))
                                                        .setMessage(fragment.getString(R.string.do_not_display_activity_tips))
                                                        .setPositiveButton(R.string.dont_display,
                                                                new HideActivityConfirmListener(
                                                                        ActivityBannerClickListener.this))
                                                        .setNegativeButton(
                                                                R.string.cancel,
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(
                                                                            DialogInterface dialog,
                                                                            int which) {
                                                                        // Cancel only dismisses and writes nothing, so the
                                                                        // banner stays and the prompt can appear again on a
                                                                        // later click.
                                                                        dialog.dismiss();
                                                                    }
                                                                }).show();
    }
}
