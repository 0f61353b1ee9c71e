/*
 * Reports a medal change for one user: the ChatroomMedal plus the user's id and name. Message
 * carries a list of these in its medalUpdate field.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;

public class MedalUpdateObj implements Serializable {
    private ChatroomMedal medal;
    private String userid;
    private String username;

    public ChatroomMedal getMedal() {
        return medal;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setMedal(ChatroomMedal medal) {
        this.medal = medal;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = -5509927807493924529L;

}
