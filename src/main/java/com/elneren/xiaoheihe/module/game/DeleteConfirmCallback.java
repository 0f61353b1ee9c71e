/*
 * Callback for the confirmation dialog that deletes a game comment. Confirm asks the fragment to
 * delete the comment with the menu listener's linkId and then closes the dialog; cancel only
 * closes it.
 */
package com.elneren.xiaoheihe.module.game;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

// 游戏评论删除确认回调监听器
class DeleteConfirmCallback implements DialogCallback {
    final CommentMenuListener menuListener;  // CommentMenuListener 对象

    // 构造函数
    // menuListener — CommentMenuListener 对象
    DeleteConfirmCallback(CommentMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // The id is read from the menu listener, so it is the one captured when that comment's
        // menu was built.
        menuListener.adapter.fragment.deleteComment(menuListener.linkId);
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
