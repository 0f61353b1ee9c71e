/*
 * Carries a room id, text and an imgs value as plain strings; with no serialVersionUID declared,
 * changing fields changes the computed one.
 */
package com.elneren.xiaoheihe.bean.chatroom;

import java.io.Serializable;

public class ChatRoomCommentObj implements Serializable {
    private String room_id;
    private String text;
    private String imgs;

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
