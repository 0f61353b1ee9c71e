/*
 * Positive-button handler for the activity tips dialog: it hides the tips view, records a
 * preference flag for that activity and then closes the dialog.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.content.DialogInterface;
import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class DialogDontDisplayListener implements DialogInterface.OnClickListener {

    final ActivityTipsClickListener tipsListener;

    DialogDontDisplayListener(ActivityTipsClickListener activitytipsclicklistener) {
        super();
        this.tipsListener = activitytipsclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // GONE removes the tips view from layout as well as hiding it.
        tipsListener.tipsView.setVisibility(View.GONE);
        // The key is built from the activity id, so the stored flag applies to that one activity
        // only.
        PrefsUtils.putString(
                "activity_shown" + tipsListener.activityObj.getActivity_id(),
                "0"
        );
        dialog.dismiss();
    }
}
