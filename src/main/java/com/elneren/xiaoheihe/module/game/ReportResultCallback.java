/*
 * Reacts to a submitted report by showing a success toast and sending the chosen reason for the
 * menu listener's comment through the fragment.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.module.bbs.BbsDialogManager;
import com.elneren.xiaoheihe.utils.ToastUtils;

import java.util.List;

/**
 * 举报结果回调（用于CommentMenuListener）
 */
class ReportResultCallback implements BbsDialogManager.ForbidReasonCallback {
    private final CommentMenuListener menuListener;

    ReportResultCallback(CommentMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override // com.elneren.xiaoheihe.module.bbs.BbsDialogManager.ForbidReasonCallback
    public void onSubmit(View v, int position, ForbidReasonResult<List<String>> data, String selectedReason) {
        // The toast is shown before submitRequest is even called, so it does not depend on how
        // that request turns out; of the callback's arguments, only selectedReason is forwarded,
        // together with the menu listener's commentId.
        ToastUtils.show(menuListener.adapter.fragment.getString(R.string.report_success));
        menuListener.adapter.fragment.submitRequest(menuListener.commentId, selectedReason);
    }
}
