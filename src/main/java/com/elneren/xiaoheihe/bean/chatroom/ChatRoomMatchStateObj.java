/*
 * Holds a room id, room owner and state as three plain strings, with a fixed serialVersionUID so
 * serialized copies stay readable across compatible changes.
 */
package com.elneren.xiaoheihe.bean.chatroom;

import java.io.Serializable;

public class ChatRoomMatchStateObj implements Serializable {
    private final static long serialVersionUID = 6605606512988208764L;
    private String room_id;
    private String room_owner;
    private String state;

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

    /**
     * Returns the raw text; no state values are checked or mapped here.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
