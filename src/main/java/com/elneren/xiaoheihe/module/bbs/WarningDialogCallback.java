/*
 * After a warning reason is picked, asks for confirmation in a dialog. Its confirm button submits
 * through WarningConfirmListener and its cancel button goes to WarningCancelListener; the target
 * user, item and type are kept in fields for that step.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.view.CustomDialog;

import java.util.List;

class WarningDialogCallback implements ForbidReasonFragment.ReasonSelectListener {
    final CommentsDetailFragment fragment;
    final String userId;
    final String itemId;
    final String type;

    WarningDialogCallback(CommentsDetailFragment fragment, String userId, String itemId, String type) {
        this.fragment = fragment;
        this.userId = userId;
        this.itemId = itemId;
        this.type = type;
    }

    @Override
    public void onReasonSelected(View view, int position, ForbidReasonResult<List<String>> result, String reason) {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this.fragment.activity);
        // The title is a fixed literal, unlike the resource strings used for the buttons.
        builder.setTitle("\u662f\u5426\u786e\u8ba4\u8b66\u544a\u8be5\u7528\u6237").setPositiveButton(this.fragment.getString(R.string.confirm), new WarningConfirmListener(this, reason)).setNegativeButton(this.fragment.getString(R.string.cancel), new WarningCancelListener(this));
        builder.show();
    }
}
