package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

/** Plain stand-in for RongCloud IM Kit's IMentionedInputListener (library not served). */
public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
