/*
 * Opens a chat with a given user on each click by passing the user's id to
 * LinkRouter.openUserChat.
 */
package com.elneren.xiaoheihe.module.bbs.keyboard;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.basebbs.bean.BBSUserInfoObj;

final class UserChatClickListener implements View.OnClickListener {
    final Context context;
    final BBSUserInfoObj userInfo;

    UserChatClickListener(Context context, BBSUserInfoObj userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // userInfo must be non-null. The object openUserChat returns is shown at once.
        LinkRouter.openUserChat(context, userInfo.getUserid()).show();
    }
}
