package com.elneren.xiaoheihe.bean.account;

import com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal;

import java.io.Serializable;
import java.util.List;

public class IxrilinInfoObj implements Serializable {
    private String avartar;
    private List<ChatroomMedal> medals;
    private String userid;
    private String username;

    public String getAvartar() {
        return avartar;
    }

    public List<ChatroomMedal> getMedals() {
        return medals;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
}
