package com.elneren.xiaoheihe.module.bbs.keyboard;

import android.content.Context;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.module.bbs.UserNotifyListActivity;
import com.elneren.xiaoheihe.module.chat.MsgConversationActivity;
import com.elneren.xiaoheihe.utils.ActivityLinkHelper;
import com.elneren.xiaoheihe.utils.StringUtils;

/**
 * Opens what a message names and clears its unread mark (state "0").
 */
public class BadgeHelper {
    /**
     * Opens the post that the message names, at its comment; a message without a post opens the
     * message center.
     */
    public static void openMessage(Context context, BBSUserMsgObj message) {
        message.setState("0");
        if (StringUtils.isEmpty(message.getLinkid())) {
            ActivityLinkHelper.openMessageCenter(context);
        } else {
            BBSLinkHelper.openLink(context, message.getH_src(), message.getLinkid(), message.getLink_tag(),
                    message.getHas_video(), message.getRoot_comment_id());
        }
    }

    /**
     * A message group was opened: its messages are read, and what its entry names opens: an
     * official sender's notices (by user_a's sender_id, titled with its name), the lists that the
     * message center's menu opens for the same entries, or the conversation with its user. A group
     * with no user to talk to opens nothing else.
     */
    public static void clearUnread(Context context, BBSUserMsgObj message) {
        message.setState("0");
        String entry = message.getEntry();
        BBSUserInfoObj user = message.getUser_a();
        if ("official_message".equalsIgnoreCase(entry)) {
            context.startActivity(UserNotifyListActivity.newIntentWithExtras(context, UserNotifyListActivity.LIST_TYPE_2,
                    user != null ? user.getUsername() : null, user != null ? user.getSender_id() : null));
        } else if ("notify".equalsIgnoreCase(entry)) {
            context.startActivity(UserNotifyListActivity.newIntentWithType(context, UserNotifyListActivity.LIST_TYPE_0));
        } else if ("comment".equalsIgnoreCase(entry)) {
            LinkRouter.userMessageList(context, "0", null).start();
        } else if ("award".equalsIgnoreCase(entry)) {
            LinkRouter.userMessageList(context, "1", null).start();
        } else if ("follow".equals(entry)) {
            LinkRouter.userMessageList(context, "2", "4").start();
        } else if ("at".equals(entry)) {
            LinkRouter.userMessageList(context, "2", "16").start();
        } else if (user != null && !StringUtils.isEmpty(user.getUserid())) {
            context.startActivity(MsgConversationActivity.createIntent(context, user.getUserid(), user.getUsername()));
        }
    }
}
