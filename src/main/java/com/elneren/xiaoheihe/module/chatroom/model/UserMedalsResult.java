/*
 * Holds a user's chat room medals in the chat list, which is null until set. The explicit
 * serialVersionUID keeps serialized forms stable.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;
import java.util.List;

public class UserMedalsResult implements Serializable {
    private List<ChatroomMedal> chat;

    public List<ChatroomMedal> getChat() {
        return chat;
    }

    public void setChat(List<ChatroomMedal> chat) {
        this.chat = chat;
    }

    private static final long serialVersionUID = -7946652679572675471L;

}
