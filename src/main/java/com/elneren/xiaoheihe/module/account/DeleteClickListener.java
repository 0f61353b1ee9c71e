/*
 * Handles taps on the delete button by collecting the checked media ids from the activity and,
 * when there are any, opening a confirmation dialog that carries those ids to its confirm
 * callback.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.DialogUtils;

class DeleteClickListener implements View.OnClickListener {

    final MyPCMediaActivity activity;

    DeleteClickListener(MyPCMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The ids are captured now, so confirming deletes the selection as it was when the button
        // was tapped.
        final String ids = activity.getCheckedIds();
        if (StringUtils.isEmpty(ids)) {
            return;
        }
        DialogUtils.showConfirmDialog(activity.context, "", activity.context.getString(R.string.delete), activity.context.getString(R.string.confirm), activity.context.getString(R.string.cancel),
                new DeleteConfirmListener(this, ids));
    }
}
