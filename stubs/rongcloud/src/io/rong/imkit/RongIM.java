package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Plain stand-in for RongCloud IM Kit's RongIM (library not served). The IM service is not in the
 * build and never connects: cache refreshes are dropped and requests report IPC_DISCONNECT.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    public void refreshGroupInfoCache(Group group) {
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        callback.onError(RongIMClient.ErrorCode.IPC_DISCONNECT);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        callback.onError(RongIMClient.ErrorCode.IPC_DISCONNECT);
    }
}
