/*
 * Confirm action for the hide-activity dialog: hides the owner's banner, stores "0" under
 * "activity_shown" plus the activity id, then dismisses the dialog.
 */
package com.elneren.xiaoheihe.module.game.ow;

import android.content.DialogInterface;
import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class HideActivityConfirmListener implements DialogInterface.OnClickListener {

    final ActivityBannerClickListener owner;

    HideActivityConfirmListener(ActivityBannerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
            owner.bannerView.setVisibility(View.GONE);
            // One key per activity, e.g. id 42 gives the key activity_shown42.
            PrefsUtils.putString("activity_shown" + owner.activityObj.getActivity_id(), "0");
                                                dialog.dismiss();
    }
}
