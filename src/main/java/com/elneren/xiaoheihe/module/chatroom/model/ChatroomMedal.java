package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;

/**
 * A chat room medal (charm or wealth): its level title, icon and colour, and the progress value
 * towards the next level. Medals are told apart by desc.
 */
public class ChatroomMedal implements Serializable {
    private static final long serialVersionUID = 1L;

    private String desc;
    private String title;
    private String img;
    private String bgcolor;
    /** 0 while the medal is not obtained yet; absent when the server doesn't say. */
    private Integer obtain;
    private int value;
    private int next_value;

    /** Takes over another state of the same medal, for example after a level-up message. */
    public void update(ChatroomMedal medal) {
        desc = medal.desc;
        title = medal.title;
        img = medal.img;
        bgcolor = medal.bgcolor;
        obtain = medal.obtain;
        value = medal.value;
        next_value = medal.next_value;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public Integer getObtain() {
        return obtain;
    }

    public int getValue() {
        return value;
    }

    public int getNext_value() {
        return next_value;
    }
}
