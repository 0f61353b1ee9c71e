/*
 * Pairs a raw match string with a ChatRoomInfoObj room; room may be null, and serializing this
 * object writes the nested room too.
 */
package com.elneren.xiaoheihe.bean.chatroom;

import java.io.Serializable;

public class ChatRoomMatchResultObj implements Serializable {
    private final static long serialVersionUID = -321885746440736449L;
    private String match;
    private ChatRoomInfoObj room;

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public ChatRoomInfoObj getRoom() {
        return room;
    }

    public void setRoom(ChatRoomInfoObj room) {
        this.room = room;
    }
}
