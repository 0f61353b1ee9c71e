/*
 * Handles the popup menu on a game comment by dispatching on the menu type code. Code 0 copies the
 * link description, 1 opens the report reason picker for a logged-in user, 2 asks for confirmation
 * before deleting, and 3 sends feedback for the link id. The report and delete paths pass this
 * listener to ReportCallback and DeleteConfirmCallback. Those callbacks read its adapter and
 * linkId later, when the user answers the dialog.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.module.bbs.ForbidReasonFragment;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.ActionPopupMenu;
import com.elneren.xiaoheihe.view.DialogUtils;

// 游戏评论菜单点击监听器
class CommentMenuListener implements ActionPopupMenu.OnItemClickListener {
    final LinkInfoObj link;  // 链接信息对象
    final GameDetailsFragment.CommentAdapter adapter;  // GameCommentsAdapter 适配器
    /**
     * The id sent with delete, report and feedback requests; link itself is used only for its
     * description when copying.
     */
    final String linkId;

    // 构造函数
    // adapter — GameCommentsAdapter 适配器
    // link — 链接信息对象
    CommentMenuListener(GameDetailsFragment.CommentAdapter adapter, LinkInfoObj link, String linkId) {
        this.adapter = adapter;
        this.link = link;
        this.linkId = linkId;
    }

    @Override
    public boolean onItemLongClick(View adapterView, View view, int i) {  // 菜单长按（无实现）
        return true;
    }

    @Override
    public void onItemClick(View view, int position, int menuType) {  // 菜单点击
        // Codes outside 0 to 3 match no branch and are ignored.
        if (menuType == 0) {  // 复制文本
            ClipboardManager clipboardManager = (ClipboardManager) adapter.fragment.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Replaces whatever the clipboard held with the link description as plain text.
            clipboardManager.setText(link.getDescription());
            ToastUtils.show(adapter.fragment.activity.getResources().getString(R.string.text_copied));
        } else if (menuType == 1) {  // 举报
            // When UserUtils.checkLogin returns false, no picker is shown and nothing is reported.
            if (UserUtils.checkLogin(adapter.fragment.activity)) {
                ForbidReasonFragment.newInstance(null, "report", new ReportCallback(this)).show(adapter.fragment.getChildFragmentManager(), "ForbidReasonFragment");
            }
        } else if (menuType == 2) {  // 删除帖子
            // Nothing is deleted here; the request is sent only from
            // DeleteConfirmCallback.onConfirm if the user confirms.
            DialogUtils.showConfirmDialog(adapter.fragment.activity, "", adapter.fragment.activity.getString(R.string.del_post), adapter.fragment.activity.getString(R.string.confirm), adapter.fragment.activity.getString(R.string.cancel), new DeleteConfirmCallback(this));
        } else if (menuType == 3) {
            adapter.fragment.submitGameFeedback(linkId);
        }
    }
}
