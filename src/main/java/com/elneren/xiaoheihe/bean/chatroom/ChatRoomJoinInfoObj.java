/*
 * Groups a raw need_password flag, a room id and owner, and a nested ChatRoomInfoObj. room_id and
 * room_owner are stored apart from the copies inside room, so nothing here keeps the two in sync.
 */
package com.elneren.xiaoheihe.bean.chatroom;

import java.io.Serializable;

public class ChatRoomJoinInfoObj implements Serializable {
    private String need_password;
    private ChatRoomInfoObj room;
    private String room_id;
    private String room_owner;

    public String getNeed_password() {
        return need_password;
    }

    public void setNeed_password(String need_password) {
        this.need_password = need_password;
    }

    public ChatRoomInfoObj getRoom() {
        return room;
    }

    public void setRoom(ChatRoomInfoObj room) {
        this.room = room;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_owner() {
        return room_owner;
    }

    public void setRoom_owner(String room_owner) {
        this.room_owner = room_owner;
    }
}
