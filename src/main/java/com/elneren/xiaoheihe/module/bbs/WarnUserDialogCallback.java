/*
 * Reacts to a reason picked in ForbidReasonFragment by asking for confirmation before warning a
 * user. It builds a plain confirm or cancel dialog with no custom view. The ids given to the
 * constructor and the chosen reason reach PostDetailFragment.warnUser only through
 * WarnConfirmClickListener.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.view.CustomDialog;

import java.util.List;

class WarnUserDialogCallback implements ForbidReasonFragment.ReasonSelectListener {

    final PostDetailFragment fragment;
    final String userId;
    final String postId;
    final String targetId;

    WarnUserDialogCallback(PostDetailFragment fragment, String userId, String postId, String targetId) {
        this.fragment = fragment;
        this.userId = userId;
        this.postId = postId;
        this.targetId = targetId;
    }

    @Override
    public void onReasonSelected(View view, int pos, ForbidReasonResult<List<String>> result, String reason) {
        // Unlike the forbid flow, view, pos and result are not read here; only the reason goes on
        // to the confirm listener.
        CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder(fragment.mContext);
        dialogBuilder
                .setTitle("是否确认警告该用户")
                .setPositiveButton(fragment.getString(R.string.confirm), new WarnConfirmClickListener(this, reason))
                .setNegativeButton(fragment.getString(R.string.cancel), new WarnCancelClickListener(this));
        dialogBuilder.show();
    }
}
