package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Small working replacement for RongCloud IM Kit's RongIM (library not served), holding what the
 * app's callers use on this machine: the user and group info caches, and each conversation's
 * notification status, which is kept per conversation and answered back (NOTIFY until set).
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<String, Group> groupInfoCache = new HashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatus = new HashMap<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public synchronized void refreshGroupInfoCache(Group group) {
        groupInfoCache.put(group.getId(), group);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (targetId == null || status == null) {
            callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
            return;
        }
        synchronized (this) {
            notificationStatus.put(type + "/" + targetId, status);
        }
        callback.onSuccess(status);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (targetId == null) {
            callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
            return;
        }
        Conversation.ConversationNotificationStatus status;
        synchronized (this) {
            status = notificationStatus.get(type + "/" + targetId);
        }
        callback.onSuccess(status != null ? status : Conversation.ConversationNotificationStatus.NOTIFY);
    }
}
