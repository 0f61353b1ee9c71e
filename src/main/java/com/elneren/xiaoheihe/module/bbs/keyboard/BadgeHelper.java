package com.elneren.xiaoheihe.module.bbs.keyboard;

import android.content.Context;

import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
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

    /** A message group was opened: its messages are read, and the conversation with its user opens. */
    public static void clearUnread(Context context, BBSUserMsgObj message) {
        message.setState("0");
        context.startActivity(MsgConversationActivity.createIntent(context, message.getUser_a().getUserid(), message.getUser_a().getUsername()));
    }
}
