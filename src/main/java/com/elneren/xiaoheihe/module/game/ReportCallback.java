/*
 * Receives the reason picked in the report dialog opened from the comment menu. It shows a success
 * toast and submits the report with that reason for the menu's linkId.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.module.bbs.ForbidReasonFragment;
import com.elneren.xiaoheihe.utils.ToastUtils;

import java.util.List;

// 游戏评论举报回调监听器
class ReportCallback implements ForbidReasonFragment.ReasonSelectListener {
    final CommentMenuListener menuListener;  // CommentMenuListener 对象

    // 构造函数
    // menuListener — CommentMenuListener 对象
    ReportCallback(CommentMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onReasonSelected(View view, int type, ForbidReasonResult<List<String>> reasonResult, String reason) {
        // The toast is shown before submitRequest is called, so it does not depend on the
        // request's outcome.
        ToastUtils.show(menuListener.adapter.fragment.getString(R.string.report_success));
        menuListener.adapter.fragment.submitRequest(menuListener.linkId, reason);
    }
}
