/*
 * Wraps a list of ChatRoomInfoObj rooms, stored and returned by reference; this type is not
 * Serializable.
 */
package com.elneren.xiaoheihe.bean.chatroom;

import java.util.List;

public class ChatRoomListResultObj {
    private List<ChatRoomInfoObj> rooms;

    public List<ChatRoomInfoObj> getRooms() {
        return rooms;
    }

    public void setRooms(List<ChatRoomInfoObj> rooms) {
        this.rooms = rooms;
    }
}
