package io.rong.imlib.model;

/** Plain stand-in for RongCloud IM's Conversation types (library not served). */
public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }
}
