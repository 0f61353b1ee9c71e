package io.rong.imlib.model;

/** RongCloud IM's Conversation types, for the working replacement in this folder. */
public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }
}
